/*
 * Keeps one InitConfig in a mutable static field, which stays null until something assigns it.
 */
package init.config;

public final class ConfigHolder {

    public static InitConfig config;
}
