/*
 * Shared click listener that passes each click to the auto-track SDK between instrumentation enter
 * and exit calls, unless a patch on EnquiryIndexFragment handles it first.
 */
package app.check.callback;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment;

/**
 * 埋点点击事件监听
 **/
public final class EnquiryIndexClickListener implements View.OnClickListener {
    public static final EnquiryIndexClickListener INSTANCE = new EnquiryIndexClickListener();

    @Override
    public final void onClick(View view) {
        ChangeQuickRedirect changeQuickRedirect = EnquiryIndexFragment.changeQuickRedirect;
        NBSActionInstrumentation.onClickEventEnter(view);
        // On the patched path the exit call is still made before returning, so enter and exit stay
        // balanced.
        if (PatchProxy.proxy(new Object[]{view}, null, EnquiryIndexFragment.changeQuickRedirect, true, 2946, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
