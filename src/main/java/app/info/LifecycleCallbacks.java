package app.info;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The callbacks UtilModule puts on the application: they keep the module's currentActivity at the
 * activity in front, and clear it when that activity is destroyed.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final UtilModule module;

    public LifecycleCallbacks(UtilModule module) {
        this.module = module;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        module.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (module.currentActivity == activity) {
            module.currentActivity = null;
        }
    }
}
