/*
 * Tracks a tap with the auto-track SDK and shows the held target string as a default-style toast.
 * A Robust patch on the fineness adapter's redirect can stand in for the handler.
 */
package app.check.clicklistener;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.business.check.adapter.FinenessAdapter;

import app.toast.ToastStyle;
import core.helper.common.outline.Outlines;

public final class FinenessUrlClickListener implements View.OnClickListener {

    /**
     * The string shown by the toast; the constructor sets it once.
     */
    public final String target;

    public FinenessUrlClickListener(String target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // A patch that claims this static handler makes the method return early, after closing the
        // NBS event so its calls stay paired.
        if (PatchProxy.proxy(new Object[]{this.target, view}, null, FinenessAdapter.changeQuickRedirect, true, 2630, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        Outlines.showToast(this.target, ToastStyle.DEFAULT);
        NBSActionInstrumentation.onClickEventExit();
    }
}
