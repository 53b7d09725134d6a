/*
 * Closes the aggregation dialog when its close button is clicked, after passing the click to
 * auto-tracking, with instrumentation enter and exit calls paired on both return paths.
 */
package app.check.dialog;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

/**
 * 聚合弹窗关闭按钮的点击监听
 */
public final class AggregationCloseListener implements View.OnClickListener {

    public final AggregationDialog dialog;

    public AggregationCloseListener(AggregationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // When a hot patch is registered on the dialog's redirect field, the patch takes over the
        // click and the default close is skipped; exit still runs first so every enter has a
        // matching exit.
        if(PatchProxy.proxy(new Object[]{v},dialog, AggregationDialog.changeQuickRedirect,false,3857,new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        dialog.closeDialog();
        NBSActionInstrumentation.onClickEventExit();
    }
}
