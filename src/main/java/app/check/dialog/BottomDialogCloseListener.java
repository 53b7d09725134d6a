/*
 * Closes the price-explanation bottom dialog when its close icon is clicked, after passing the
 * click to auto-tracking, with instrumentation enter and exit calls around the whole handler.
 */
package app.check.dialog;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

/**
 * 价格说明底部弹窗关闭按钮的点击监听
 */
public final class BottomDialogCloseListener implements View.OnClickListener {

    public final BottomDialog dialog;

    public BottomDialogCloseListener(BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A hot patch registered on BottomDialog's redirect takes over the click and the handler
        // returns without closing, calling exit first so each enter stays paired.
        if(PatchProxy.proxy(new Object[]{v},dialog, BottomDialog.changeQuickRedirect,false,3864,new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        dialog.closeDialog();
        NBSActionInstrumentation.onClickEventExit();
    }
}
