/*
 * Shows a dialog built from DialogParams. It has a background and a main image, a user block
 * (avatar, label, nickname, recommendation text), a device block (picture, label, title, formatted
 * price, description) and an optional button. initViews looks up every view and wires the close
 * button. bindData fills the views and stores jumpUrls as view tags. onClick dismisses, reports an
 * action code and routes by tag: the button sends 1004 with its own jumpUrl, a tap on the root
 * layout sends 1003 with the top-level jumpUrl, and close sends 1000.
 */
package com.ralsavex.uilib.dialog.module;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.dialog.model.AlertContentParams;
import app.core.ui.dialog.base.BaseDialog2;
import app.core.ui.dialog.base.ModuleDialog;
import app.format.price.PriceFormatter;
import app.format.price.PriceModule;
import app.core.ui.VerifyIdRes;
import app.core.ui.VerifyLayoutRes;
import core.kit.ui.image.HeaderFont;
import lib.common.media.image.ImageLoader;
import app.router.UrlRouter;

/**
 * C2B混合文案弹框
 *
 * // 用户点击事件，代码跟踪为：1000、1003、1004
 *
 * @see C2BMixContentDialog.DialogParams
 */
@NBSInstrumented
public class C2BMixContentDialog extends ModuleDialog<C2BMixContentDialog.DialogParams> {

    /**
     * Robust redirect: a supported redirect replaces the method body, which then returns without
     * running its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 底部按钮
     */
    public ZZTextView button;

    /**
     * 价格描述
     */
    public ZZTextView priceDesc;

    /**
     * 价格
     */
    public ZZTextView price;

    /**
     * 设备名称
     */
    public ZZTextView deviceName;
    /**
     * 设备标签
     */
    public ZZSimpleDraweeView deviceLabel;
    /**
     * 主图
     */
    public ZZSimpleDraweeView mainImage;

    /**
     * 回收设备
     */
    public ZZSimpleDraweeView deviceImage;
    /**
     * 用户推荐语
     */
    public ZZTextView userRecommend;
    /**
     * 用户昵称
     */
    public ZZTextView nickName;
    /**
     * 用户头像
     */
    public ZZSimpleDraweeView userAvatar;
    /**
     * 用户标签
     */
    public ZZSimpleDraweeView userLabel;
    /**
     * 背景图
     */
    public ZZSimpleDraweeView backgroundImage;
    /**
     * 关闭
     */
    public ImageView closeButton;
    /**
     * 根布局（这个用于点击事件）
     */
    public View rootLayout;

    @Override
    public int getLayoutId() {
        return VerifyLayoutRes.c2b_mix_content_dialog;
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlertContentParams<DialogParams> alertContentParams = this.contentParams;
        // Without data nothing is bound and only close has a listener, so the button and the root
        // layout ignore taps.
        if (alertContentParams != null && alertContentParams.data != null) {
            DialogParams params = alertContentParams.data;

            ImageLoader.display(backgroundImage, ImageLoader.formatUrl(params.backgroundUrl, 0));

            // A null userInfo skips the whole user block, leaving those views as the layout draws
            // them.
            if (params.userInfo != null) {
                ImageLoader.display(userAvatar, ImageLoader.formatUrl(params.userInfo.userImg, 0));
                ImageLoader.display(userLabel, ImageLoader.formatUrl(params.userInfo.userLabelImg, 0));
                nickName.setText(params.userInfo.userName);
                userRecommend.setText(params.userInfo.userRecText);
            }

            ImageLoader.display(mainImage, ImageLoader.formatUrl(params.imgUrl, 0));

            // A null modelInfo likewise skips the device pictures, title, price and description.
            if (params.modelInfo != null) {
                ImageLoader.display(deviceImage, ImageLoader.formatUrl(params.modelInfo.modelPic, 0));
                ImageLoader.display(deviceLabel, ImageLoader.formatUrl(params.modelInfo.modelLabelPic, 0));
                deviceName.setText(params.modelInfo.modelTitle);

                // 价格：符号 12dp，数字 22dp
                PriceFormatter formatter = PriceModule.formatter;
                String modelPrice = params.modelInfo.modelPrice;
                // The formatter's combined method and its span step each pass through a Robust
                // check; only when neither is redirected does the code below build the spans
                // itself.
                PatchProxyResult formatResult = PatchProxy.proxy(new Object[]{modelPrice, new Integer(12), new Integer(22)}, formatter, PriceFormatter.changeQuickRedirect, false, 9349, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Spanned.class);
                Spanned priceText;
                if (formatResult.isSupported) {
                    priceText = (Spanned) formatResult.result;
                } else {
                    String priceString = formatter.format(modelPrice);
                    PatchProxyResult spanResult = PatchProxy.proxy(new Object[]{priceString, new Integer(12), new Integer(22)}, formatter, PriceFormatter.changeQuickRedirect, false, 9345, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Spanned.class);
                    if (spanResult.isSupported) {
                        priceText = (Spanned) spanResult.result;
                    } else if (TextUtils.isEmpty(priceString)) {
                        priceText = null;
                    } else {
                        // The sign is added only when missing, so the first character is always
                        // the sign. The first span (index 0 to 1) therefore covers exactly that
                        // character.
                        if (!priceString.startsWith("\u00a5")) {
                            priceString = "\u00a5" + priceString;
                        }
                        SpannableString spannable = new SpannableString(priceString);
                        spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // Sizes are in dp because the spans pass true. For example, if format
                        // returns "1299", the text becomes "¥1299", with "¥" at 12dp and "1299" at
                        // 22dp.
                        spannable.setSpan(new AbsoluteSizeSpan(22, true), 1, priceString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        priceText = spannable;
                    }
                }
                price.setText(priceText);
                priceDesc.setText(params.modelInfo.modelDesc);
            }


            if (params.buttonInfo != null) {
                button.setText(params.buttonInfo.buttonText);
                // The button gets its listener and target only when buttonInfo is present;
                // otherwise taps on it do nothing.
                button.setOnClickListener(this);
                button.setTag(params.buttonInfo.jumpUrl);
            }

            // The root layout is wired whenever data exists, so a tap anywhere outside the other
            // clickable views routes to params.jumpUrl.
            rootLayout.setOnClickListener(this);
            rootLayout.setTag(params.jumpUrl);

        }
    }

    @Override
    public void initViews(BaseDialog2<DialogParams> model, @NonNull View rootView) {
        if (PatchProxy.proxy(new Object[]{model, rootView}, this, changeQuickRedirect, false, 11035, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        rootLayout = rootView.findViewById(VerifyIdRes.cl_root);
        backgroundImage = rootView.findViewById(VerifyIdRes.sdv_c2b_bg);
        userAvatar = rootView.findViewById(VerifyIdRes.sdv_c2b_user_avatar);
        userLabel = rootView.findViewById(VerifyIdRes.sdv_c2b_user_label);
        nickName = rootView.findViewById(VerifyIdRes.tv_nick_name);
        userRecommend = rootView.findViewById(VerifyIdRes.tv_user_recommend);
        mainImage = rootView.findViewById(VerifyIdRes.keep_sdv_main);
        deviceImage = rootView.findViewById(VerifyIdRes.keep_sdv_local_device);
        deviceLabel = rootView.findViewById(VerifyIdRes.sdv_local_label);
        deviceName = rootView.findViewById(VerifyIdRes.tv_device_name);
        price = rootView.findViewById(VerifyIdRes.tv_price);
        priceDesc = rootView.findViewById(VerifyIdRes.tv_price_desc);
        button = rootView.findViewById(VerifyIdRes.tv_btn);
        closeButton = rootView.findViewById(VerifyIdRes.iv_close);
        closeButton.setOnClickListener(this);

        // Both the currency sign and the digits of the price use HeaderFont.headerFont.
        price.setTypeface(HeaderFont.headerFont);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11037, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // In every branch the dialog is dismissed before the action is reported and before any
        // routing.
        if (v.getId() == VerifyIdRes.tv_btn) {
            dismissDialog();
            onAction(1004);
            // A null jumpUrl fails this instanceof test, so the button then reports 1004 without
            // opening anything.
            if (v.getTag() instanceof String) {
                UrlRouter.parse((String) v.getTag()).open(v.getContext());
            }
        } else if (v.getId() == VerifyIdRes.cl_root) {
            dismissDialog();
            onAction(1003);
            // The root tap casts its tag and routes it directly, without the type check the button
            // uses.
            UrlRouter.parse((String) v.getTag()).open(v.getContext());
        } else if (v.getId() == VerifyIdRes.iv_close) {
            dismissDialog();
            onAction(1000);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Keep
    public static class DialogParams {
        public String imgUrl;
        public String jumpUrl;
        public String imgHeight; //图片高，可空
        public String imgWidth;  //图片宽，可空
        public String backgroundUrl;

        /**
         * Each nested block is optional; bindData skips the views of any block left null.
         */
        public UserInfoVo userInfo;
        public ModelInfoVo modelInfo;
        public ButtonVo buttonInfo;

        @Keep
        public static class UserInfoVo {
            public String userImg;
            public String userLabelImg;
            public String userName;
            public String userRecText;
        }

        @Keep
        public static class ModelInfoVo {
            public String modelPic;
            public String modelLabelPic;
            public String modelTitle;
            public String modelPrice;
            public String modelDesc;
        }

        @Keep
        public static class ButtonVo {
            public String buttonType;
            public String buttonText;
            public String jumpUrl;
        }
    }
}
