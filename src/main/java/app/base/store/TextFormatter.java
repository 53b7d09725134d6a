package app.base.store;

/**
 * ServiceRegistry.getTextFormatter returns a proxy implementing only this interface.
 */
@Deprecated
public interface TextFormatter {

    boolean isBlank(String value);

    /**
     * The url with the key-value pairs of args appended to its query.
     */
    String format(String pattern, String... args);

    default String appendParams(String url, String... keysAndValues) {
        return format(url, keysAndValues);
    }

    /**
     * An http or https url.
     */
    boolean isNetUrl(String url);

    default boolean isRemoteUrl(String url) {
        return isNetUrl(url);
    }

    default boolean isUrl(String url) {
        return isNetUrl(url);
    }

    default boolean isValid(String url) {
        return isNetUrl(url);
    }
}
