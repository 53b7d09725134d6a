/*
 * Holds the single DeviceHolder as an implicitly static final interface constant.
 */
package app.device;

import app.info.locator.ServiceLocator;

public interface DeviceIdentifier extends ServiceLocator {
    DeviceHolder deviceHolder = new DeviceHolder();
}
