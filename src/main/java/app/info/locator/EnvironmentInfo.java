package app.info.locator;

/**
 * Compares an environment name with the one expected.
 */
public interface EnvironmentInfo {
    boolean matches(String actual, String expected);
}
