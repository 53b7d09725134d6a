/*
 * Exposes one shared default RegistryImpl as an interface constant.
 */
package boot.registry;

import app.lib.core.registry.impl.RegistryImpl;

public interface ModuleRegistry {
    RegistryImpl DEFAULT = new RegistryImpl();
}
