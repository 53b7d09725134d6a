package app.lib.core.registry.impl;

/**
 * The module registry that ModuleRegistry.DEFAULT shares with every module interface. No caller
 * reads anything from it.
 */
public class RegistryImpl {
}
