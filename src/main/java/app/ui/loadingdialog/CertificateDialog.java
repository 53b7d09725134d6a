/*
 * Common dialog that uses the certiface content layout and closes when its content text is tapped.
 * bindData runs the parent binding first, then registers the dialog as the text's click listener.
 * onClick passes every click to the parent, and for the content text it also dismisses with code
 * 1010. A Robust patch can replace either method.
 */
package app.ui.loadingdialog;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.res.anim.LayoutIds;
import app.res.anim.ResourceIds;
import app.dialog.common.CommonDialog;

@NBSInstrumented
public class CertificateDialog extends CommonDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return LayoutIds.certiface_dialog_layout_content;
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.bindData();
        TextView contentText = this.contentText;
        if (contentText != null) {
            // Registering the dialog itself routes taps on the text into onClick below. A layout
            // without the text simply skips this step.
            contentText.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4748, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        super.onClick(view);
        // Clicks on other views get only the parent's handling.
        if (view.getId() == ResourceIds.common_dialog_content_text) {
            dismiss(1010);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
