package app.info.locator;

/**
 * Emptiness check of a text, trimmed first when asked.
 */
public interface StringChecker {
    boolean isEmpty(String text, boolean trim);
}
