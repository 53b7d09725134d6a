package lib.common.app;

import android.app.Application;

/**
 * Holds the Application for the app's components.
 */
public final class AppComponents {

    private static final AppComponents INSTANCE = new AppComponents();

    private Application application;

    public static AppComponents getInstance() {
        return INSTANCE;
    }

    private AppComponents() {
    }

    public void init(Application application) {
        this.application = application;
    }
}
