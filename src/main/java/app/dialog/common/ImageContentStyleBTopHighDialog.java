/*
 * Extends ImageContentDialog with the top-high style-B image-content layout. onClick maps the
 * first operate button to 1003, the second to 1004, the close icon to 1000, and the top image to
 * 1005. Operate clicks close the dialog only while the inherited dismissOnOperate flag is true,
 * and the close icon always closes it. PatchProxy is asked first, and every return is paired with
 * onClickEventExit.
 */
package app.dialog.common;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.uilib.dialog.module.ImageContentDialog;

import app.dialog.res.DialogIdRes;
import app.dialog.res.DialogLayoutRes;

@NBSInstrumented
public class ImageContentStyleBTopHighDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_image_content_style_b_top_high;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11101, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Each branch calls onClickEventExit before its own return, which keeps the
        // instrumentation enter and exit calls balanced for every path.
        if (v.getId() == DialogIdRes.common_dialog_operate_one_btn) {
            callBack(1003);
            if (dismissOnOperate) {
                closeDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == DialogIdRes.common_dialog_operate_two_btn) {
            callBack(1004);
            if (dismissOnOperate) {
                closeDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == DialogIdRes.common_dialog_close_btn) {
            callBack(1000);
            closeDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == DialogIdRes.common_dialog_top_image) {
            callBack(1005);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
