/*
 * One boot action, run with the module configuration and allowed to throw IllegalAccessException.
 */
package app.module.registry;

import com.ralsavex.module.core.ModuleConfig;

public interface BootStep {
    void execute(ModuleConfig config) throws IllegalAccessException;
}
