/*
 * Shows the g2 content-style layout from CommonDialog and replaces its click handling. Each click
 * first goes to the Robust patch proxy, which may handle it and end the method. Otherwise the
 * clicked view's id picks a code for notifyClick: 1003 for the first operate button, 1004 for the
 * second and 1000 for close. Any other id reports nothing and leaves the dialog open.
 */
package app.dialog.common;

import android.view.View;

import app.dialog.res.DialogIdRes;
import app.dialog.res.DialogLayoutRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContentStyleG2Dialog extends CommonDialog {

    public static ChangeQuickRedirect changeQuickRedirect; // robust用的变量

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_content_style_g2;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11049, new Class[]{View.class}, Void.TYPE).isSupported) { // robust
            // The exit call is repeated on this early return so that each onClickEventEnter still
            // gets its matching exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Operate buttons dismiss only while autoDismiss is set; close always dismisses.
        if (v.getId() == DialogIdRes.common_dialog_operate_one_btn) {
            //第一个操作按钮
            notifyClick(1003);
            if (autoDismiss) {
                dismissDialog();
            }
        } else if (v.getId() == DialogIdRes.common_dialog_operate_two_btn) {
            //第二个操作按钮
            notifyClick(1004);
            if (autoDismiss) {
                dismissDialog();
            }
        } else if (v.getId() == DialogIdRes.common_dialog_close_btn) {
            //关闭按钮
            notifyClick(1000);
            // No flag is checked here, so close both reports 1000 and dismisses.
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
