package app.module.registry;

import app.lib.core.boot.ModuleConfig;

public interface BootStep {
    /**
     * Implementations may throw IllegalAccessException, and callers must handle it.
     */
    void execute2(ModuleConfig config) throws IllegalAccessException;
}
