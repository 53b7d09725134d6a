/*
 * Shows a dialog with one remote image and a close button. Tapping the image reports event 1005,
 * opens the image's jumpUrl through UrlRouter and dismisses; the close button reports 1000 and
 * dismisses. initViews must run before bindData, because bindData uses the imageView that
 * initViews looks up. bindData then reads contentParams.data, sets the image's aspect ratio, loads
 * the image and stores jumpUrl as the view's tag, which onClick later reads back.
 */
package com.ralsavex.uilib.dialog.module;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.info.locator.ServiceLocator;
import app.dialog.model.AlertContentParams;
import app.core.ui.dialog.base.BaseDialog2;
import app.core.ui.dialog.base.ModuleDialog;
import app.core.ui.VerifyIdRes;
import app.core.ui.VerifyLayoutRes;
import lib.common.media.image.ImageLoader;
import app.router.UrlRouter;

/**
 * 底部图片弹框，点击图片跳转 jumpUrl
 *
 * 用户点击事件，代码跟踪分别为：1000（关闭）  1005（图片）
 *
 * <pre>
 * @see  com.ralsavex.uilib.dialog.module.BottomImagePopDialog.BottomImageDialogParams
 * </pre>
 *
 */
@NBSInstrumented
public class BottomImagePopDialog extends ModuleDialog<BottomImagePopDialog.BottomImageDialogParams> {

    /**
     * Robust redirect shared by the methods below: when PatchProxy.proxy reports isSupported, the
     * redirected code has already run and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ZZSimpleDraweeView imageView;
    public ImageView closeButton;

    @Override
    public int getLayoutId() {
        return VerifyLayoutRes.bottom_image_dialog_layout;
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlertContentParams<BottomImageDialogParams> alertContentParams = this.contentParams;
        if (alertContentParams != null && alertContentParams.data != null) {
            BottomImageDialogParams data = alertContentParams.data;

            // Both sizes arrive as strings and are turned into numbers by
            // ServiceLocator.sizeParser.
            double height = ServiceLocator.sizeParser.parseDouble(data.imgHeight);
            double width = ServiceLocator.sizeParser.parseDouble(data.imgWidth);

            // The ratio is set only when both sizes are positive, so a size that parses to zero or
            // less leaves the view's ratio as laid out. For example, width "750" and height "300"
            // give 750 / 300 = 2.5.
            if (height > 0 && width > 0) {
                imageView.setAspectRatio((float) (width / height));
            }

            ImageLoader.display(imageView, ImageLoader.formatUrl(data.imgUrl, 0));
            // The image gets its click listener only here, and only when data is present; without
            // data a tap on the image does nothing.
            imageView.setOnClickListener(this);
            // The tag carries jumpUrl to onClick, which casts it to String and hands it to
            // UrlRouter.
            imageView.setTag(data.jumpUrl);

        }
    }


    @Override
    public void initViews(BaseDialog2<BottomImageDialogParams> model, @NonNull View rootView) {
        if (PatchProxy.proxy(new Object[]{model, rootView}, this, changeQuickRedirect, false, 10999, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        imageView = rootView.findViewById(VerifyIdRes.sdv_image);
        closeButton = rootView.findViewById(VerifyIdRes.iv_close);
        // Only the close button is wired at this point, because the image's target URL is not
        // known until bindData.
        closeButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11001, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == VerifyIdRes.sdv_image) {
            // The callback receives the whole contentParams, and it runs before routing and
            // dismissal.
            callBack(1005, contentParams);
            UrlRouter.parse((String) v.getTag()).open(v.getContext());
            dismissDialog();
        } else if (v.getId() == VerifyIdRes.iv_close) {
            callBack(1000, contentParams);
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Keep
    public static class BottomImageDialogParams {
        public String imgUrl;
        public String jumpUrl;
        public String imgHeight; //图片高
        public String imgWidth;  // 图片宽
    }

}
