/*
 * Tick callback for the launch countdown. Each tick value is subtracted from the start time. At
 * exactly zero the user is sent to the main screen. When willHide is set, the skip label is
 * refreshed with the seconds that remain. Fragment, start time and label flag are fixed when it is
 * built.
 */
package app.launch.countdown;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.launch.fragment.LaunchContainerFragment;

import app.launch.MainNavigator;

public class SkipCountdownAction implements l.j.b_2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LaunchContainerFragment fragment;
    /**
     * Countdown length, in the same units as the tick values.
     */
    public final int time;
    /**
     * When true, each tick rewrites the fragment's skip label.
     */
    public final boolean willHide;

    public SkipCountdownAction(LaunchContainerFragment launchContainerFragment, int time, boolean willHide) {
        this.fragment = launchContainerFragment;
        this.time = time;
        this.willHide = willHide;
    }

    public void call(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4348, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tick value must be a Long; other types raise ClassCastException.
        onTick((Long) obj);
    }

    private void onTick(Long l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 4347, new Class[]{Long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: with time 5 and tick 3 the remainder is 2, so the label shows 2.
        long longValue = ((long) this.time) - l;
        // Only an exact zero navigates; ticks past the time give negative values and do not open
        // main again.
        if (longValue == 0) {
            MainNavigator.openMain(this.fragment.getActivity(), null);
        }
        // Runs after navigation too, so at zero the label still shows 0.
        if (this.willHide) {
            this.fragment.skipText.setText(String.format("跳过 %s", new Object[]{Long.valueOf(longValue)}));
        }
    }
}
