package app.usb;

/**
 * The inspection client's shared identity values, read when trace and report parameters are built.
 */
public class AppConfig {
    /** Set when a user is known; null until then. */
    public static String uid;
    public static String udid = "";
    public static String channel;
    public static String imei = "";
    /** Business system code of the caller; when set it stands for the uid in report requests. */
    public static String bizCode;
    public static String bizUid;
    /** Stands for a missing uid in trace parameters, as in ReportHelper.deviceId. */
    public static String defaultUid = "0";
    /** SDK token handed to QualityInspectionTools.init. */
    public static String token;
    /** Path of the install package, set by PathConfig. */
    public static String path;
}
