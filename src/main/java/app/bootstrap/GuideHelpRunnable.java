package app.bootstrap;

import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.MainActivity$9;

import app.info.locator.ServiceLocator;

import java.util.Objects;

public final class GuideHelpRunnable implements Runnable {
    public final MainActivity$9 owner;

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity$9 mainActivity$9 = this.owner;
        // A null owner fails here, before the preference check.
        Objects.requireNonNull(mainActivity$9);
        // The guide shows only if no hot patch takes over, the IS_FIRST_OPEN preference is false
        // (a missing key also counts as false) and the guide was not closed.
        if (!PatchProxy.proxy(new Object[0], mainActivity$9, MainActivity$9.changeQuickRedirect, false, 2490, new Class[0], Void.TYPE).isSupported && !ServiceLocator.preferences.getBoolean("IS_FIRST_OPEN", false) && !mainActivity$9.this$0.isCloseGuide) {
            mainActivity$9.this$0.showGuideViewHelp();
        }
    }

    public GuideHelpRunnable(MainActivity$9 mainActivity$9) {
        this.owner = mainActivity$9;
    }
}
