/*
 * Runnable that shows the guide help view on its MainActivity only when the PatchProxy redirect
 * does not handle the call, the IS_FIRST_OPEN preference is false or absent, and the activity's
 * isCloseGuide returns false.
 */
package app.bootstrap;

import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.MainActivity;

import app.info.locator.ServiceLocator;

import java.util.Objects;

public final class GuideHelpRunnable implements Runnable {
    public final MainActivity owner;

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.owner;
        Objects.requireNonNull(mainActivity);
        // The && checks short-circuit left to right, so the preference is read only if the
        // redirect declines, and isCloseGuide runs only if the preference is false.
        if (!PatchProxy.proxy(new Object[0], mainActivity, MainActivity.changeQuickRedirect, false, 2490, new Class[0], Void.TYPE).isSupported && !ServiceLocator.preferences.getBoolean("IS_FIRST_OPEN", false) && !mainActivity.isCloseGuide()) {
            mainActivity.showGuideViewHelp();
        }
    }

    public GuideHelpRunnable(MainActivity mainActivity) {
        this.owner = mainActivity;
    }
}
