package page.res;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds the patch redirect field and the listener hooks below; declares no resources.
 */
public abstract class ActivityInterceptListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    // Activity intercept hooks, asked by ActivityAspect; true takes the event away from the
    // activity. None intercepts unless a listener overrides it.

    public boolean getOnInterceptFinishTask(Activity activity) {
        return false;
    }

    public boolean getOnInterceptOnBackPressedTask(Activity activity) {
        return false;
    }

    public boolean getOnInterceptOnKeyDownTask(Activity activity, int keyCode, KeyEvent event) {
        return false;
    }

    public boolean getOnInterceptOnKeyLongPressTask(Activity activity, int keyCode, KeyEvent event) {
        return false;
    }

    public boolean getOnInterceptOnKeyMultipleTask(Activity activity, int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    public boolean getOnInterceptOnKeyUpTask(Activity activity, int keyCode, KeyEvent event) {
        return false;
    }

    public boolean getStartActivityForResultTask(Activity activity, Intent intent, int requestCode, Bundle options) {
        return false;
    }
}
