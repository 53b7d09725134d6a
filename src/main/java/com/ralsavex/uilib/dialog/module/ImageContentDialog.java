/*
 * Shows a dialog with an optional top image, title, body text and zero to two action buttons, and
 * reports each tap to the base dialog through callBack with a numeric code. initView looks up the
 * views and registers this class as their click listener. bindData then fills or hides them from
 * params. onClick maps the tapped view's id to a code and decides whether to close. bindData uses
 * the views found in initView, so it needs initView to have run first.
 */
package com.ralsavex.uilib.dialog.module;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZView;
import com.ralsavex.uilib.image.ZZImageView;

import app.info.locator.ServiceLocator;
import lib.common.media.image.ImageLoader;
import app.dialog.res.DrawableRes;
import app.dialog.res.DialogIdRes;
import app.dialog.res.DialogLayoutRes;
import app.dialog.model.DialogRegistry;
import app.core.ui.dialog.base.BaseDialog2;

@NBSInstrumented
public class ImageContentDialog extends BaseDialog2 implements View.OnClickListener {

    /**
     * Robust hot-patch hook: bindData, initView and onClick first ask PatchProxy whether a patch
     * handles the call, and return at once when it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SimpleDraweeView topImage;
    public ZZTextView titleText;
    public ZZTextView contentText;
    public ZZTextView operateOneBtn;
    public ZZTextView operateTwoBtn;
    /**
     * Stays false until bindData sets it true; while it is false, the two operate buttons report
     * their code but leave the dialog open.
     */
    public boolean dismissOnOperate;
    @Keep
    private ZZImageView mIvClose;

    public ZZView middleDivider;

    @Override
    public void onClick(View v) {
        // Each instrumentation enter must be paired with onClickEventExit on every return path,
        // which is why each branch calls exit before returning.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11094, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(v);

        // Button one reports 1001 and button two reports 1002, and both close only when
        // dismissOnOperate is set. The close button always closes, while a tap on the top image
        // only reports 1005 and keeps the dialog open.
        if (v.getId() == DialogIdRes.common_dialog_operate_one_btn) {
            callBack(1001);
            if (dismissOnOperate) {
                closeDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == DialogIdRes.common_dialog_operate_two_btn) {
            callBack(1002);
            if (dismissOnOperate) {
                closeDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == DialogIdRes.common_dialog_close_btn) {
            callBack(1000);
            closeDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == DialogIdRes.common_dialog_top_image) {
            callBack(1005);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_image_content;
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without params nothing is bound, so every view keeps its layout default and
        // dismissOnOperate stays false.
        if (params == null) {
            return;
        }
        dismissOnOperate = true;
        String title = params.title;
        String content = params.content;
        String[] button = params.buttons;

        // An empty image address removes the image view with GONE instead of leaving a blank area;
        // the title and content below follow the same rule.
        if(!ServiceLocator.stringUtil.isEmpty(params.image,true)) {
            ImageLoader.display(topImage, params.image);
        }else{
            topImage.setVisibility(View.GONE);
        }

        if(ServiceLocator.stringUtil.isEmpty(title,true)) {
            titleText.setVisibility(View.GONE);
        }else{
            titleText.setText(title);
        }

        if(ServiceLocator.stringUtil.isEmpty(content,true)) {
            contentText.setVisibility(View.GONE);
        }else{
            contentText.setText(content);
        }

        // Button layout follows the label count. None hides both buttons. One keeps only the
        // first, gives it the single-button background and drops the divider. Two fills both
        // labels in order.
        if (button == null || button.length == 0) {
            operateOneBtn.setVisibility(View.GONE);
            operateTwoBtn.setVisibility(View.GONE);
        } else if (1 == button.length) {
            operateTwoBtn.setVisibility(View.GONE);

            operateOneBtn.setText(button[0]);
            operateOneBtn.setBackgroundResource(DrawableRes.common_dialog_bottom_button_background);
            middleDivider.setVisibility(View.GONE);
        } else if (2 == button.length) {
            operateOneBtn.setText(button[0]);
            operateTwoBtn.setText(button[1]);
        } else {
            ChangeQuickRedirect registryRedirect = DialogRegistry.changeQuickRedirect;
        }
    }

    @Override
    public void initView(BaseDialog2 baseDialog2, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{baseDialog2, view}, this, changeQuickRedirect, false, 11092, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        topImage = view.findViewById(DialogIdRes.common_dialog_top_image);
        topImage.setOnClickListener(this);
        titleText = view.findViewById(DialogIdRes.common_dialog_title_text);
        contentText = view.findViewById(DialogIdRes.common_dialog_content_text);
        operateOneBtn = view.findViewById(DialogIdRes.common_dialog_operate_one_btn);
        operateOneBtn.setOnClickListener(this);
        operateTwoBtn = view.findViewById(DialogIdRes.common_dialog_operate_two_btn);
        operateTwoBtn.setOnClickListener(this);
        mIvClose = view.findViewById(DialogIdRes.common_dialog_close_btn);
        mIvClose.setOnClickListener(this);
        // The close button is wired to onClick but hidden right away, so its 1000 branch runs only
        // once something makes it visible.
        mIvClose.setVisibility(View.GONE);
        middleDivider = view.findViewById(DialogIdRes.common_dialog_btn_middle_divider);
    }
}
