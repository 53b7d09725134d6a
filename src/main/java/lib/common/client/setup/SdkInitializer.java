package lib.common.client.setup;

import android.app.Application;

/**
 * Setup of the client SDK, run in every process; later calls keep the first Application.
 */
public final class SdkInitializer {

    private static Application sApplication;

    private SdkInitializer() {
    }

    public static synchronized void init(Application application) {
        if (sApplication == null) {
            sApplication = application;
        }
    }
}
