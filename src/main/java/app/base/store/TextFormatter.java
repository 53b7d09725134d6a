package app.base.store;

/**
 * ServiceRegistry.getTextFormatter returns a proxy implementing only this interface.
 */
@Deprecated
public interface TextFormatter {

    boolean isBlank(String value);

    String format(String pattern, String... args);
}
