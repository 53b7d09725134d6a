/*
 * Bottom-button variant of the image-and-content dialog: it supplies its own layout and turns a
 * tapped view's id into a callback code. The two operate buttons report 1003 or 1004 and close
 * only while dismissOnOperate is set. The close button reports 1000 and always closes. Tapping the
 * top image reports 1005 and leaves the dialog open.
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
 * Description : 带 图 + 正文 + 按钮式弹窗，按钮位于底部
 */
@NBSInstrumented
public class ImageBottomDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_image_content_bottom_high_vertical;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // When the hot-patch proxy takes the call, the exit hook still runs before returning, so
        // every onClickEventEnter is paired with an exit.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11096, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == DialogIdRes.common_dialog_operate_one_btn) {
            callBack(1003);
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
            callBack(1005);
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
