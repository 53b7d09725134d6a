/*
 * Shows the d2 image-content layout and replaces ImageContentDialog's click handling. After the
 * Robust patch proxy gets the first chance to handle a click, the clicked view's id selects a code
 * for notifyClick: 1003 and 1004 for the two operate buttons, 1000 for close and 1005 for the top
 * image. Ids outside these four are ignored.
 */
package app.dialog.common;

import android.view.View;

import app.dialog.res.DialogIdRes;
import app.dialog.res.DialogLayoutRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.uilib.dialog.module.ImageContentDialog;

@NBSInstrumented
public class ImageContentStyleD2Dialog extends ImageContentDialog {

    public static ChangeQuickRedirect changeQuickRedirect; // robust用的变量


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11103, new Class[]{View.class}, Void.TYPE).isSupported) { // robust
            NBSActionInstrumentation.onClickEventExit();
            // Exit is repeated before this early return so that each onClickEventEnter gets a
            // matching exit.
            return;
        }
        if (v.getId() == DialogIdRes.common_dialog_operate_one_btn) {
            //第一个操作按钮
            notifyClick(1003);
            // Operate buttons close the dialog only while the inherited dismissOnOperate flag is
            // set.
            if (dismissOnOperate) {
                dismissDialog();
            }
        } else if (v.getId() == DialogIdRes.common_dialog_operate_two_btn) {
            //第二个操作按钮
            notifyClick(1004);
            if (dismissOnOperate) {
                dismissDialog();
            }
        } else if (v.getId() == DialogIdRes.common_dialog_close_btn) {
            //关闭按钮
            notifyClick(1000);
            // Close dismisses regardless of dismissOnOperate, while a top-image click only reports
            // 1005 and leaves the dialog open.
            dismissDialog();
        } else if (v.getId() == DialogIdRes.common_dialog_top_image) {
            //点击顶部图片
            notifyClick(1005);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_image_content_style_d2;
    }
}
