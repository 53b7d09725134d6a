/*
 * Handles a click on the close control of the text-only notice dialog by forwarding it to the
 * dialog's callBack rather than closing directly, with tracking and instrumentation around it.
 */
package app.check.dialog;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

/**
 * 通用文本提示弹窗关闭按钮的点击监听
 */
public final class NormalDialogDismissListener implements View.OnClickListener {

    public final NormalDialogWithoutButton dialog;

    public NormalDialogDismissListener(NormalDialogWithoutButton dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if(PatchProxy.proxy(new Object[]{v},dialog, NormalDialogWithoutButton.changeQuickRedirect,false,3860,new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Passes the fixed value 1000 to callBack; what happens next, including whether the dialog
        // closes, is decided by callBack's implementation.
        dialog.callBack(1000);
        NBSActionInstrumentation.onClickEventExit();
    }
}
