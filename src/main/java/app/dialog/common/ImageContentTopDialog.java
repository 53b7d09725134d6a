/*
 * A variant of ImageContentDialog with its own layout and click routing. Each recognised view
 * reports an action code through notifyCallback. The two operate buttons send 1003 and 1004 and
 * close the dialog only when dismissOnOperate is set. The close button sends 1000 and always
 * closes, and the top image sends 1005 and leaves the dialog open. Clicks on any other view do
 * nothing.
 */
package app.dialog.common;

import android.view.View;

import app.kit.ui.dialog.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.uilib.dialog.module.ImageContentDialog;

@NBSInstrumented
public class ImageContentTopDialog extends ImageContentDialog {
   public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image_content_top_high_vertical;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // When the proxy handles the click, the instrumentation exit still runs before returning,
        // so every enter is paired with an exit.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11106, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.common_dialog_operate_one_btn) {
            notifyCallback(1003);
            if (this.dismissOnOperate) {
                closeDialog();
            }
        } else if (v.getId() == R.id.common_dialog_operate_two_btn) {
            notifyCallback(1004);
            if (this.dismissOnOperate) {
                closeDialog();
            }
        } else if (v.getId() == R.id.common_dialog_close_btn) {
            notifyCallback(1000);
            closeDialog();
        } else if (v.getId() == R.id.common_dialog_top_image) {
            notifyCallback(1005);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
