/*
 * Shows a dialog with a background image, title, subtitle, a user avatar and nickname, a content
 * image and one action button, filled from viewParams.data. initView looks up the views and wires
 * the button and the close icon to onClick before bindData fills them. The button's jump URL is
 * stored as the button's view tag in bindData and read back in onClick to open a page through
 * UrlRouter. Both buttons dismiss the dialog and report through callBack: code 1004 for the action
 * button, 1000 for close.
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
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.router.UrlRouter;
import core.kit.ui.R;
import core.kit.ui.dialog.base.BaseDialog;
import app.core.ui.dialog.base.BaseDialog2;
import lib.common.media.image.ImageLoader;

@NBSInstrumented
public class HitNewMediaDialog extends BaseDialog<HitNewMediaDialog.DialogParams> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ZZTextView titleView;
    public ZZTextView subTitleView;
    public ZZSimpleDraweeView avatarImage;
    public ZZTextView nicknameView;
    public ZZSimpleDraweeView contentImage;
    public ZZTextView actionButton;
    public ImageView closeImage;
    public ZZSimpleDraweeView backgroundImage;

    /**
     * The action button dismisses the dialog and reports code 1004 before opening any link, so the
     * new page opens once this dialog is gone.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11073, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.tv_hit_new_media_btn) {
            dismiss();
            callBack(1004);
            // The tag is missing when buttonInfo or its jumpUrl is null; the instanceof check is
            // false for null, so no page is opened then.
            if (view.getTag() instanceof String) {
                UrlRouter.parse((String) view.getTag()).open(view.getContext());
            }
        } else if (view.getId() == R.id.iv_close) {
            dismiss();
            callBack(1000);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hit_new_media_dialog;
    }

    @Override
    public void initView(BaseDialog2<DialogParams> dialog, @NonNull View dialogView) {
        if (PatchProxy.proxy(new Object[]{dialog, dialogView}, this, changeQuickRedirect, false, 11071, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {return;}
        backgroundImage = dialogView.findViewById(R.id.sdv_hit_new_media_bg);
        titleView = dialogView.findViewById(R.id.tv_hit_new_media_title);
        subTitleView = dialogView.findViewById(R.id.tv_hit_new_media_subtitle);
        avatarImage = dialogView.findViewById(R.id.sdv_hit_new_media_avatar);
        nicknameView = dialogView.findViewById(R.id.tv_hit_new_media_nickname);
        contentImage = dialogView.findViewById(R.id.sdv_hit_new_media_content);
        actionButton = dialogView.findViewById(R.id.tv_hit_new_media_btn);
        actionButton.setOnClickListener(this);
        closeImage = dialogView.findViewById(R.id.iv_close);
        closeImage.setOnClickListener(this);
    }

    /**
     * Does nothing when viewParams or its data is null, leaving the views as the layout defines
     * them.
     */
    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11072, new Class[0], Void.TYPE).isSupported) {return;}
        if (viewParams != null && viewParams.data != null) {
            DialogParams params = viewParams.data;
            ImageLoader.display(backgroundImage, ImageLoader.formatUrl(params.backgroundUrl, 0));
            titleView.setText(params.title);
            subTitleView.setText(params.subTitle);
            closeImage.setOnClickListener(this);
            // Without userInfo the avatar and nickname keep their layout defaults.
            if (params.userInfo != null) {
                ImageLoader.display(avatarImage, ImageLoader.formatUrl(params.userInfo.userImg, 0));
                nicknameView.setText(params.userInfo.userName);
            }
            ImageLoader.display(contentImage, ImageLoader.formatUrl(params.imgUrl, 0));
            // Without buttonInfo the button keeps its layout text and no tag, so a press only
            // dismisses the dialog and reports code 1004.
            if (params.buttonInfo != null) {
                actionButton.setText(params.buttonInfo.buttonText);
                actionButton.setOnClickListener(this);
                actionButton.setTag(params.buttonInfo.jumpUrl);
            }
        }
    }

    @Keep
    public static class DialogParams {
        /**
         * 标题
         */
        public String title;
        /**
         * 副标题
         */
        public String subTitle;
        /**
         * 背景图
         */
        public String backgroundUrl;
        /**
         * 图片高度
         */
        public String imgHeight;
        /**
         * 图片宽度
         */
        public String imgWidth;
        /**
         * C2B信息
         */
        public C2BMixContentDialog.DialogParams.UserInfoVo userInfo;
        /**
         * 图片url
         */
        public String imgUrl;
        /**
         * 按钮信息
         */
        public ButtonVo buttonInfo;

        /**
         * bindData uses buttonText for the label and jumpUrl as the tag that onClick opens.
         */
        @Keep
        public static class ButtonVo {
            /**
             * 按钮文字
             */
            public String buttonText;
            /**
             * 按钮图片
             */
            public String btnImg;
            /**
             * 按钮类型
             */
            public String buttonType;
            /**
             * 跳转url
             */
            public String jumpUrl;
        }
    }

}
