/*
 * Subscription-success dialog with a tip image, a title, rich-text content and confirm and cancel
 * buttons. bindViews looks up the views and sets this dialog as listener for the two buttons, and
 * bindData then fills them from params. onClick first lets BaseDialog2 handle the click, then
 * reports 1003 for confirm or 1004 for cancel and closes the dialog. bindData needs the view
 * fields assigned by bindViews, so the two must run in that order.
 */
package app.dialog.common;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.core.ui.VerifyIdRes;
import app.core.ui.VerifyLayoutRes;
import app.core.ui.dialog.base.BaseDialog2;
import app.dialog.model.AlertContentParams;

/**
 * Description : 预约成功弹窗
 */
@NBSInstrumented
public class SubscribeSuccessDialog extends BaseDialog2<Object> {

    /**
     * Hook passed to each PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 提示图片
     */
    public ZZSimpleDraweeView tipImage;
    /**
     * 标题
     */
    public TextView titleText;
    /**
     * 内容
     */
    public TextView contentText;
    /**
     * 确认按钮
     */
    public TextView confirmButton;
    /**
     * 取消按钮
     */
    public TextView cancelButton;

    @Override
    public void bindViews(BaseDialog2 absMBaseDailog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{absMBaseDailog, view}, this, changeQuickRedirect, false, 11174, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        tipImage = view.findViewById(VerifyIdRes.subscribe_success_sdv_tip);
        titleText = view.findViewById(VerifyIdRes.subscribe_success_tv_title);
        contentText = view.findViewById(VerifyIdRes.subscribe_success_tv_content);
        confirmButton = view.findViewById(VerifyIdRes.subscribe_success_btn_confirm);
        cancelButton = view.findViewById(VerifyIdRes.subscribe_success_btn_cancel);
        // Passing this works because BaseDialog2 itself acts as a click listener, whose onClick
        // this class overrides below.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlertContentParams<Object> params = this.params;
        if (params == null) {
            return;
        }
        // The Uri cast selects the Uri overload of setImageURI, and the tip image is cleared each
        // time data is bound.
        tipImage.setImageURI((Uri) null);
        titleText.setText(params.title);
        // The body comes from contentSpanned, not content, so styled text reaches the view.
        contentText.setText(params.contentSpanned);
        String[] buttons = params.buttons;
        // Each button text is set only when its entry exists: ["OK"] sets confirm only and cancel
        // keeps the layout's text, while null or an empty array changes neither.
        if (buttons != null && buttons.length > 0) {
            confirmButton.setText(buttons[0]);
        }
        if (buttons != null && buttons.length > 1) {
            cancelButton.setText(buttons[1]);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11176, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The base class handles every click first, before the button callbacks below run.
        super.onClick(v);
        // Confirm reports 1003 and cancel 1004; both close the dialog, and other ids get only the
        // base handling.
        if (v.getId() == VerifyIdRes.subscribe_success_btn_confirm) {
            callBack(1003);
            closeDialog();
        } else if (v.getId() == VerifyIdRes.subscribe_success_btn_cancel) {
            callBack(1004);
            closeDialog();
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 获取layout
     */
    @Override
    public int getLayoutId() {
        return VerifyLayoutRes.layout_subscribe_success_layout;
    }
}
