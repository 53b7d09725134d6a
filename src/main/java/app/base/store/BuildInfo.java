package app.base.store;

/**
 * ServiceRegistry.getBuildInfo returns a proxy implementing only this interface.
 */
@Deprecated
public interface BuildInfo {

    String getName();

    int getVersionCode();

    String getVersion();

    String getChannel();

    boolean isDebug();

    boolean isTablet();
}
