/*
 * Publishes one shared DefaultStateHolder, created once when the interface initializes.
 */
package app.state.holder;

import app.info.locator.ServiceLocator;

public interface StateHolderContract extends ServiceLocator {
    /**
     * Shared default instance.
     */
    DefaultStateHolder defaultHolder = new DefaultStateHolder();

}
