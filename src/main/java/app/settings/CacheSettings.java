package app.settings;

/**
 * Cache size setting: with largeCacheEnabled the download cache may grow to 200 MB instead of
 * 50 MB.
 */
public class CacheSettings {
    public static boolean largeCacheEnabled;
}
