/*
 * Notice dialog with a title, a body and a close control but no action buttons. initView finds the
 * three views in dialog_normal_h_without_btn. bindData fills them with fixed text and attaches the
 * dismiss listener, so bindData must follow initView.
 */
package app.check.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;

import app.core.ui.dialog.base.BaseDialog2;

/**
 * 通用文本提示弹窗
 */
@NBSInstrumented
public class NormalDialogWithoutButton extends BaseDialog2<Object> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ZZTextView titleText;

    public ZZTextView contentText;

    public ZZImageView closeButton;

    @Override
    public void bindData() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,3859,new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Any non-null params is enough; bindData never reads params.data, so the text shown does
        // not depend on what the caller passes.
        if (params == null) {
            return;
        }

        titleText.setText("温馨提示");
        contentText.setText("请通过数据线连接被检测手机～");

        // The listener is attached during bind, after the null-params return, so the close control
        // responds only once a bind with params has run; each rebind replaces the earlier
        // listener.
        closeButton.setOnClickListener(new NormalDialogDismissListener(this));
    }

    @Override
    public void initView(BaseDialog2 dialog, @NonNull View view) {
        if(PatchProxy.proxy(new Object[]{dialog, view},this, changeQuickRedirect,false,3858,new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleText = view.findViewById(R.id.common_dialog_title_text);
        contentText = view.findViewById(R.id.common_dialog_content_text);
        closeButton = view.findViewById(R.id.common_dialog_close_btn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_normal_h_without_btn;
    }
}
