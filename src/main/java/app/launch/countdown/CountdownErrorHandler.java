/*
 * Error callback for the launch countdown. Any Throwable passed to call is printed, and then the
 * user is sent to the main screen, so a timer failure still leaves the launch page. It holds the
 * fragment so that it can reach that fragment's activity when the error arrives.
 */
package app.launch.countdown;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.launch.fragment.LaunchContainerFragment;

import app.launch.MainNavigator;

public class CountdownErrorHandler implements l.j.b_2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LaunchContainerFragment fragment;

    public CountdownErrorHandler(LaunchContainerFragment launchContainerFragment) {
        this.fragment = launchContainerFragment;
    }

    /**
     * Entry point from the countdown source; it only unwraps the argument and forwards it to
     * handleError.
     */
    public void call(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4350, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires a Throwable; any other argument raises ClassCastException.
        handleError((Throwable) obj);
    }

    private void handleError(Throwable th) {
        if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 4349, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        th.printStackTrace();
        // getActivity returns null when the fragment is detached; openMain then only posts its
        // event and opens nothing.
        MainNavigator.openMain(this.fragment.getActivity(), null);
    }
}
