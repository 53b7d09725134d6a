package page.res;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds the patch redirect field and the listener hooks below; declares no resources.
 */
public abstract class FragmentInterceptListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    // Fragment intercept hooks, asked by FragmentAspect; true drops the launch. None intercepts
    // unless a listener overrides it.

    public boolean interceptStartActivity(Fragment fragment, Intent intent, Bundle options) {
        return false;
    }

    public boolean interceptStartActivityForResult(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        return false;
    }
}
