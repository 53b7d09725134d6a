/*
 * Bundles locator, JSON, state, registry and crash-logger interfaces into one module type.
 */
package app.format.price;

import boot.registry.ModuleRegistry;
import boot.crash.CrashLoggerHolder;
import app.json.GsonProvider;
import app.info.locator.ServiceLocator;
import app.state.holder.StateHolderContract;

public interface PriceModule extends ServiceLocator, GsonProvider, StateHolderContract, ModuleRegistry, CrashLoggerHolder {

    /**
     * Interface fields are implicitly static and final, so every implementer shares this one
     * formatter.
     */
    final PriceFormatter formatter = new PriceFormatter();

}
