package app.report.util;

/**
 * Both flags start false and stay so until assigned elsewhere.
 */
public class FeatureFlags {

    public static boolean flagA;

    public static boolean flagB;
}
