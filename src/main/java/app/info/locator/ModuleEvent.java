package app.info.locator;

/**
 * Posted once the util module has been set up.
 */
public class ModuleEvent {
}
