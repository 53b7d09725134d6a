package app.info.locator;

/**
 * Emptiness check of a url text, trimmed first when asked.
 */
public interface UrlChecker {
    boolean isEmpty(String url, boolean trim);
}
