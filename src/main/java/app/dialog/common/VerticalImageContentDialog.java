/*
 * Shows an image content dialog on a vertical layout variant, reusing ImageContentDialog but
 * replacing its click handling: operate taps report their own codes and close only when the
 * inherited dismissOnOperate flag is set.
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

/**
 * 垂直布局选项弹窗<br/>
 *
 */

@NBSInstrumented
public class VerticalImageContentDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The exit hook runs on both the patched early return and the normal end, pairing with the
     * enter call.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11095, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // result codes: 1000 close button, 1003/1004 operate buttons, 1005 top image
        if (v.getId() == DialogIdRes.common_dialog_operate_one_btn) {
            callBack(1003);
            // With dismissOnOperate false the dialog stays open after reporting 1003; the second
            // button behaves the same way with 1004.
            if (dismissOnOperate) {
                closeDialog();
            }
        } else if (v.getId() == DialogIdRes.common_dialog_operate_two_btn) {
            callBack(1004);
            if (dismissOnOperate) {
                closeDialog();
            }
        } else if (v.getId() == DialogIdRes.common_dialog_close_btn) {
            callBack(1000);
            closeDialog();
        } else if (v.getId() == DialogIdRes.common_dialog_top_image) {
            // The top image reports 1005 and, like an unmatched id, never closes the dialog.
            callBack(1005);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_image_content_all_high_vertical;
    }
}
