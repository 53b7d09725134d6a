/*
 * Real-person verification dialog with a background image, a close icon and one verify button,
 * styled from a VerifyConfig. bindViews looks up the views and registers this dialog as click
 * listener; bindData copies the image URL, button text and colour from params.data onto them.
 * onClick reports 1 for the verify button or 2 for the close icon and closes the dialog in both
 * cases. bindData uses the fields set in bindViews, so it must run after it.
 */
package app.dialog.common;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.base.prefs.ServiceRegistry;
import app.kit.ui.ColorRes;
import app.core.ui.VerifyIdRes;
import app.core.ui.VerifyLayoutRes;
import app.core.ui.dialog.base.BaseDialog2;
import app.dialog.model.AlertContentParams;

/**
 * Description : 真人认证弹窗
 *
 */
@NBSInstrumented
public class RealPersonVerifyDialog extends BaseDialog2<RealPersonVerifyDialog.VerifyConfig> implements View.OnClickListener {

    /**
     * Hook passed to each PatchProxy.proxy call here; a supported result makes the method return
     * without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZZSimpleDraweeView backgroundImage;
    public ZZButton verifyButton;

    @Override
    public void bindViews(BaseDialog2<VerifyConfig> absMBaseDailog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{absMBaseDailog, view}, this, changeQuickRedirect, false, 11171, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        backgroundImage = view.findViewById(VerifyIdRes.iv_background);
        // The close icon is not kept in a field; only its listener is set, which is enough because
        // onClick matches it by id.
        view.findViewById(VerifyIdRes.iv_close).setOnClickListener(this);
        verifyButton = view.findViewById(VerifyIdRes.bt_verify);
        verifyButton.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlertContentParams<RealPersonVerifyDialog.VerifyConfig> params = this.params;
        // Nothing is styled when params or its data is null, and the button keeps the layout's
        // look.
        if (params != null) {
            RealPersonVerifyDialog.VerifyConfig data = params.data;
            if (data != null) {
                backgroundImage.setImageURI(data.imageUrl);
                verifyButton.setText(data.buttonText);
                verifyButton.setTextColor(Color.WHITE);
                // 8dp of horizontal padding, converted to pixels, on each side; vertical padding
                // is set to zero.
                verifyButton.setPadding(ServiceRegistry.getDpConverter().dp2px(8.0F), 0, ServiceRegistry.getDpConverter().dp2px(8.0F), 0);

                // Background is a rounded rectangle with a 60dp corner radius filled with
                // buttonColor, so a config that never sets the colour still gets the resource
                // default.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(ServiceRegistry.getDpConverter().dp2px(60.0F));
                gradientDrawable.setColor(data.buttonColor);
                verifyButton.setBackgroundDrawable(gradientDrawable);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11173, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Verify reports 1 and close reports 2, and both dismiss; any other id only gets the
        // tracking call above.
        if (v.getId() == VerifyIdRes.bt_verify) {
            callBack(1);
            closeDialog();
        } else if (v.getId() == VerifyIdRes.iv_close) {
            callBack(2);
            closeDialog();
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 获取layout
     */
    @Override
    public int getLayoutId() {
        return VerifyLayoutRes.layout_real_person_verify_dialog;
    }

    /**
     * 真人认证弹窗 参数
     */
    public static class VerifyConfig {
        public String buttonText;
        public String imageUrl;
        /**
         * 主按钮颜色
         */
        public int buttonColor = ServiceRegistry.getActivityResources().getColor(ColorRes.real_person_verify_dialog_btn_color);
    }
}
