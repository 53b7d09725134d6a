/*
 * Extends CommonDialog, swapping in the style-B2 layout and reporting 1003 and 1004 for the first
 * and second operate buttons. The close icon reports 1000 and always closes the dialog. View and
 * data binding come from CommonDialog, so this layout must hold the same view ids that
 * CommonDialog.bindViews looks up and wires listeners to.
 */
package app.dialog.common;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.dialog.res.DialogIdRes;
import app.dialog.res.DialogLayoutRes;

@NBSInstrumented
public class CommonDialogStyleB2 extends CommonDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_content_style_b2;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11047, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Every matched branch closes its own instrumentation with onClickEventExit before
        // returning. The operate buttons close the dialog only while autoDismiss is true, and an
        // unmatched id reaches the final exit call with no callback.
        if (v.getId() == DialogIdRes.common_dialog_operate_one_btn) {
            callBack(1003);
            if (autoDismiss) {
                closeDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == DialogIdRes.common_dialog_operate_two_btn) {
            callBack(1004);
            if (autoDismiss) {
                closeDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == DialogIdRes.common_dialog_close_btn) {
            callBack(1000);
            closeDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
