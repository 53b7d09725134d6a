package page.res;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds the patch redirect field and the listener hooks below; declares no resources.
 */
public abstract class FragmentLifecycleListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    // Fragment lifecycle hooks, called by FragmentAspect.dispatchEvent; a listener overrides the
    // ones it needs.

    public void onFragmentAttach(Fragment fragment, Context context) {
    }

    public void onFragmentCreate(Fragment fragment, Bundle savedInstanceState) {
    }

    public void onFragmentViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
    }

    public void onFragmentStart(Fragment fragment) {
    }

    public void onFragmentResume(Fragment fragment) {
    }

    public void onFragmentPause(Fragment fragment) {
    }

    public void onFragmentStop(Fragment fragment) {
    }

    public void onFragmentDestroyView(Fragment fragment) {
    }

    public void onFragmentDestroy(Fragment fragment) {
    }

    public void onFragmentDetach(Fragment fragment) {
    }

    public void onFragmentHiddenChanged(Fragment fragment, boolean hidden) {
    }

    public void onFragmentUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
    }
}
