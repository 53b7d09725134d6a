/*
 * Shared click listener that sends each click on any view it is attached to through the auto-track
 * SDK. The tracking call sits between click instrumentation enter and exit calls.
 */
package app.check.callback;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment;

/**
 * 埋点点击事件监听
 **/
public final class AndroidReportClickListener implements View.OnClickListener {
    public static final AndroidReportClickListener INSTANCE = new AndroidReportClickListener();

    @Override
    public final void onClick(View view) {
        ChangeQuickRedirect changeQuickRedirect = AndroidReportFragment.changeQuickRedirect;
        NBSActionInstrumentation.onClickEventEnter(view);
        // If the patch proxy reports the call as supported, a patch has handled the click and
        // tracking is skipped. onClickEventExit is still called, so every enter has a matching
        // exit.
        if (PatchProxy.proxy(new Object[]{view}, null, AndroidReportFragment.changeQuickRedirect, true, 2808, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
