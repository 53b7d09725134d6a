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
}
