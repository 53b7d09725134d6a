/*
 * Shows a single-image dialog with a close button, sized from an optional ImageDialogVo and
 * optionally drawn without a background. initView finds the views, registers clicks and sets sizes
 * from params.data, falling back to defaults. bindData then loads the image and applies the
 * transparent drawables. onClick reports 1005 for the image or 1000 for the close button, and
 * closes the dialog in both cases.
 */
package com.ralsavex.uilib.dialog.module;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.image.ZZImageView;

import app.info.locator.ServiceLocator;
import lib.common.media.image.ImageLoader;
import app.dialog.res.DimenRes;
import app.dialog.res.DrawableRes;
import app.dialog.res.DialogIdRes;
import app.dialog.res.DialogLayoutRes;
import app.core.ui.dialog.base.BaseDialog2;

@NBSInstrumented
public class ImageDialog extends BaseDialog2<ImageDialog.ImageDialogVo> implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SimpleDraweeView topImage;
    public ZZImageView closeBtn;
    public ZZRelativeLayout dialogBackground;

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_image;
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            return;
        }
        // The local String topImage shadows the field of the same name, so the view is reached as
        // this.topImage below.
        String topImage = params.image;
        ImageDialogVo vo = params.data;

        // A local (res:) image is shown as given; a remote one through the picture host.
        if(!ServiceLocator.stringUtil.isEmpty(topImage,true)) {
            // An empty image leaves the image view untouched; unlike ImageContentDialog, it is not
            // hidden here.
            if (vo != null && vo.localImage) {
                this.topImage.setImageURI(topImage);
            } else {
                ImageLoader.display(this.topImage, topImage);
            }
        }

        // Transparent mode swaps both the container and the image background for the no-background
        // rounded drawable; otherwise the layout's own backgrounds stay.
        boolean isTransparent = isTransparentModel(vo);
        if (isTransparent) {
            dialogBackground.setBackgroundResource(DrawableRes.common_dialog_no_bg_with_rounded_rectangle);
            this.topImage.setBackgroundResource(DrawableRes.common_dialog_no_bg_with_rounded_rectangle);
        }
    }

    /**
     * A null vo counts as not transparent.
     */
    private boolean isTransparentModel(ImageDialogVo vo) {
        return vo!= null&& vo.isImageNeedTransparent();
    }

    @Override
    public void initView(BaseDialog2<ImageDialogVo> baseDialog2, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{baseDialog2, view}, this, changeQuickRedirect, false, 11107, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        closeBtn = view.findViewById(DialogIdRes.common_dialog_close_btn);
        closeBtn.setOnClickListener(this);
        topImage = view.findViewById(DialogIdRes.common_dialog_top_image);
        topImage.setOnClickListener(this);
        dialogBackground = view.findViewById(DialogIdRes.common_dialog_background);
        // params is checked only after the views are found and listeners set, so a dialog without
        // params still reports clicks and closes, just at its layout sizes.
        if (params == null) {
            return;
        }
        ImageDialogVo data = params.data;
        int imageWidth = 0;
        int imageHeight = 0;
        if (data != null) {
            imageWidth = data.getDialogWidth();
            imageHeight = data.getDialogHeight();
        }
        // Each dimension left at 0, or both when there is no vo, falls back on its own: width to
        // the common_dialog_root_width dimension and height to 370dp. A vo with width 600 and
        // height 0 gives 600 by dp2px(370).
        if (imageWidth == 0) {
            imageWidth = (int) ServiceLocator.resourceUtil.getDimension(DimenRes.common_dialog_root_width);
        }
        if (imageHeight == 0) {
            imageHeight = ServiceLocator.densityUtil.dp2px(370);
        }

        // The existing LayoutParams objects are changed in place; a view without LayoutParams
        // keeps its layout size.
        ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
        }
        // The background container is the image size plus 72dp of height. For an image height of
        // 800px on a device where dp2px(72) is 216, the container becomes 800+216=1016px tall,
        // with the same width as the image.
        imageHeight = imageHeight + ServiceLocator.densityUtil.dp2px(72);

        ViewGroup.LayoutParams layoutParamsBack = dialogBackground.getLayoutParams();
        if (layoutParamsBack != null) {
            layoutParamsBack.width = imageWidth;
            layoutParamsBack.height = imageHeight;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11109, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(v);

        // Unlike ImageContentDialog, tapping the image here both reports 1005 and closes.
        if (v.getId() == DialogIdRes.common_dialog_top_image) {
            callBack(1005);
            closeDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == DialogIdRes.common_dialog_close_btn) {
            callBack(1000);
            closeDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A width or height of 0 is replaced by the defaults in initView. localImage tells that the
     * image comes from a local (res:) URI rather than a URL.
     */
    public static class ImageDialogVo {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Keep
        private int dialogWidth;
        @Keep
        private int dialogHeight;
        @Keep
        private boolean isImageNeedTransparent;
        @Keep
        private boolean localImage;

        public void setWidth(int width) {
            this.dialogWidth = width;
        }

        public void setHeight(int height) {
            this.dialogHeight = height;
        }

        public void setLocalImage(boolean localImage) {
            this.localImage = localImage;
        }

        public int getDialogWidth() {
            return dialogWidth;
        }

        public int getDialogHeight() {
            return dialogHeight;
        }

        /**
         * Read through isTransparentModel in bindData to pick the no-background drawables.
         */
        public boolean isImageNeedTransparent() {
            return isImageNeedTransparent;
        }
    }
}
