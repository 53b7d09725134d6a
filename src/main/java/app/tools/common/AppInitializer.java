package app.tools.common;

import android.app.Application;

import app.info.locator.AppContext;

/**
 * Start-up of the inspection tools: hands the host's Application to the shared AppContext, so the
 * tools' trace and report code (LegoUtil, SoVersionStore ...) reads the host's context.
 */
public class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        AppContext.INSTANCE.setContext(application);
    }
}
