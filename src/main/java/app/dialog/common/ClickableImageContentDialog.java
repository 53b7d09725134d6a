/*
 * Routes clicks inside an image-content dialog to a callback code per view, and selects the b2
 * layout variant. onClick first lets an installed hot patch take the call. Otherwise it matches
 * the clicked view's id against four dialog ids, sends that id's code through callBack, and then
 * decides whether to dismiss. The inherited dismissOnOperate flag governs only the two operate
 * buttons. Every exit path closes the click trace that was opened on entry.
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

/**
 * @see ImageContentDialog
 */
@NBSInstrumented
public class ClickableImageContentDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        // The trace opened here must be closed on every return path, which is why each branch
        // calls onClickEventExit before returning.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11098, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == DialogIdRes.common_dialog_operate_one_btn) {
            callBack(1003);
            // The operate buttons close the dialog only when dismissOnOperate is set; the close
            // button (code 1000) always dismisses, and the top image never does.
            if (dismissOnOperate) {
                dismissDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == DialogIdRes.common_dialog_operate_two_btn) {
            callBack(1004);
            if (dismissOnOperate) {
                dismissDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == DialogIdRes.common_dialog_close_btn) {
            callBack(1000);
            dismissDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == DialogIdRes.common_dialog_top_image) {
            callBack(1005);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // A click on any other view sends no code and leaves the dialog open.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_image_content_style_b2;
    }
}
