package app.base.store;

/**
 * ServiceRegistry.getBuildInfo returns a proxy implementing only this interface. Its
 * implementation, DeviceInfoProvider, answers the brand under getName, the screen width under
 * getVersionCode and whether a network is up under isTablet; the defaults below give the names
 * callers use.
 */
@Deprecated
public interface BuildInfo {

    String getName();

    int getVersionCode();

    String getVersion();

    String getChannel();

    boolean isDebug();

    boolean isTablet();

    default String getBrand() {
        return getName();
    }

    default int getScreenWidth() {
        return getVersionCode();
    }

    default int getDisplayWidth() {
        return getVersionCode();
    }

    default boolean isNetworkAvailable() {
        return isTablet();
    }

    default boolean isNetworkConnected() {
        return isTablet();
    }
}
