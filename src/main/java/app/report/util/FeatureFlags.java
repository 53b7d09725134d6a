package app.report.util;

/**
 * The flags start false and stay so until assigned elsewhere.
 */
public class FeatureFlags {

    public static boolean flagA;

    public static boolean flagB;

    /**
     * Cleared before every price request of the quotation view.
     */
    public static boolean quotationFlag;

    /**
     * Set once the supervisor (bd) bind succeeds.
     */
    public static boolean bdBound;
}
