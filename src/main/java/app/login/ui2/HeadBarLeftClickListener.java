/*
 * Click listener that forwards a head-bar left click to its activity's onHeadBarLeftClick, after
 * recording the click with AutoTrackClick. The NBS instrumentation enter and exit calls bracket
 * every path, including the early return taken when a Robust patch handles the click.
 */
package app.login.ui2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.login.page.HeadBarBaseActivity;

@NBSInstrumented
public class HeadBarLeftClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final HeadBarBaseActivity activity;

    public HeadBarLeftClickListener(HeadBarBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1946, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Exit must also run on this path; otherwise the enter call above is left unmatched.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        activity.onHeadBarLeftClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
