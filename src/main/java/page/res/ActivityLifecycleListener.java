package page.res;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds the patch redirect field and the listener hooks below; declares no resources.
 */
public abstract class ActivityLifecycleListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    // Activity lifecycle hooks, called by ActivityAspect.dispatchEvent; a listener overrides the
    // ones it needs.

    public void getOnActivityCreatedTask(Activity activity, Bundle savedInstanceState) {
    }

    public void getOnActivityStartedTask(Activity activity) {
    }

    public void getOnActivityRestartedTask(Activity activity) {
    }

    public void getOnActivityResumedTask(Activity activity) {
    }

    public void getOnActivityPausedTask(Activity activity) {
    }

    public void getOnActivityStoppedTask(Activity activity) {
    }

    public void getOnActivitySaveInstanceStateTask(Activity activity, Bundle outState) {
    }

    public void getOnActivityDestroyedTask(Activity activity) {
    }

    public void getOnActivityResultTask(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void getOnNewIntentTask(Activity activity, Intent intent) {
    }

    public void getOnRequestPermissionsResultTask(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
