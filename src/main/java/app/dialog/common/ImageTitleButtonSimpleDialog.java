/*
 * Dialog with a top image, a title and two buttons, filled from the AlertContentParams in
 * this.params. bindViews must run first: it assigns the view fields, makes this dialog their click
 * listener and sets the image size from the data or from dimension resources. bindData loads the
 * image, applies the optional no-background look and sets title and button texts. onClick maps
 * each view id to a callback code and closes the dialog for everything but the image.
 */
package app.dialog.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.module.ImageDialogVo;
import com.ralsavex.uilib.image.ZZImageView;

import app.info.locator.CaptchaUrlChecker;
import app.contract.ValueSource;
import app.info.locator.CaptchaUrlCheckerImpl;
import app.info.locator.ServiceLocator;
import app.info.locator.ValueSourceImpl;
import app.dialog.res.DimenRes;
import app.dialog.res.DrawableRes;
import app.dialog.res.DialogIdRes;
import app.dialog.res.DialogLayoutRes;
import app.core.ui.dialog.base.BaseDialog2;
import app.dialog.model.AlertContentParams;
import app.dialog.model.DialogRegistry;
import lib.common.media.image.ImageLoader;

/**
 * Description : 带图 + 标题 + 双按钮式弹窗
 *
 */
@NBSInstrumented
public class ImageTitleButtonSimpleDialog extends BaseDialog2<ImageDialogVo> implements View.OnClickListener {

    /**
     * Hook passed to each PatchProxy.proxy call below; a call the proxy reports as supported skips
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 关闭
     */
    public ZZImageView closeBtn;

    /**
     * 图片
     */
    public SimpleDraweeView topImage;

    /**
     * 背景整体
     */
    public ZZRelativeLayout backgroundLayout;

    /**
     * 标题
     */
    public ZZTextView titleText;

    /**
     * 第一个按钮
     */
    public ZZTextView oneButton;

    /**
     * 第二个按钮
     */
    public ZZTextView twoButton;

    /**
     * 绑定数据
     */
    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlertContentParams<ImageDialogVo> params = this.params;
        // With no params the method stops and the layout's defaults remain on screen.
        if (params==null){
            return;
        }
        String title = params.title;
        String content = params.content;
        String[] buttons = params.buttons;
        ImageDialogVo imageDialogVo = this.params.data;
        CaptchaUrlChecker checker = ServiceLocator.captchaUrlChecker;
        // The image is shown only when the checker says params.image is not empty; an empty one
        // hides the view with GONE so it no longer occupies space.
        if (!((CaptchaUrlCheckerImpl) checker).isEmpty(params.image, true)){
            ImageLoader.display(topImage,params.image);
        } else {
            topImage.setVisibility(View.GONE);
        }

        // isNoBackground swaps both the background container and the image to the rounded
        // no-background drawable; without it the layout backgrounds are kept.
        if (imageDialogVo != null && imageDialogVo.isNoBackground()) {
            this.backgroundLayout.setBackgroundResource(DrawableRes.common_dialog_no_bg_with_rounded_rectangle);
            this.topImage.setBackgroundResource(DrawableRes.common_dialog_no_bg_with_rounded_rectangle);
        }
        if (((CaptchaUrlCheckerImpl) checker).isEmpty(title, true)){
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        // Button handling by count: null or zero entries hide both buttons, two entries fill them
        // in order, and any other count leaves both untouched as the layout sets them.
        if (buttons==null || buttons.length==0){
            this.oneButton.setVisibility(View.GONE);
            this.twoButton.setVisibility(View.GONE);
        } else if (2==buttons.length){
            this.oneButton.setText(buttons[0]);
            this.twoButton.setText(buttons[1]);
        } else if (1==buttons.length){
            ChangeQuickRedirect changeQuickRedirect = DialogRegistry.changeQuickRedirect;
        } else {
            ChangeQuickRedirect changeQuickRedirect = DialogRegistry.changeQuickRedirect;
        }
    }

    /**
     * 绑定视图
     */
    @Override
    public void bindViews(BaseDialog2<ImageDialogVo> absMBaseDailog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{absMBaseDailog, view}, this, changeQuickRedirect, false, 11122, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        //关闭
        closeBtn = view.findViewById(DialogIdRes.common_dialog_close_btn);
        closeBtn.setOnClickListener(this);

        //图片
        topImage = view.findViewById(DialogIdRes.common_dialog_top_image);
        topImage.setOnClickListener(this);

        //背景
        backgroundLayout = view.findViewById(DialogIdRes.background);

        //中间内容
        ZZLinearLayout linearLayout = view.findViewById(DialogIdRes.common_dialog_linear_layout);
        //标题
        titleText = view.findViewById(DialogIdRes.common_dialog_title_text);

        //第一个按钮
        oneButton = view.findViewById(DialogIdRes.common_dialog_operate_one_btn);
        oneButton.setOnClickListener(this);

        //第二个按钮
        twoButton = view.findViewById(DialogIdRes.common_dialog_operate_two_btn);
        twoButton.setOnClickListener(this);

        // The listeners above are bound even without params; only the image sizing below depends
        // on them.
        AlertContentParams<ImageDialogVo> params = this.params;
        if (params == null) {
            return;
        }
        // Stays 0 when there is no data, which makes the dimension resource supply the height.
        int height = 0;
        ImageDialogVo imageDialogVo = this.params.data;
        if (imageDialogVo != null) {
            height = imageDialogVo.getImageHeight();
        }

        // 动态设置宽高
        ValueSource valueSource = ServiceLocator.valueSource;
        int width = (int) ((ValueSourceImpl) valueSource).getDimension(DimenRes.common_dialog_image_width);
        // Zero is read as "no height given": data height 0 uses common_dialog_image_hight, data
        // height 240 keeps 240, and the width always comes from common_dialog_image_width.
        if (height == 0){
            height = (int) ((ValueSourceImpl) valueSource).getDimension(DimenRes.common_dialog_image_hight);
        }
        // Sizes go straight into the image's existing LayoutParams; if the view has none, nothing
        // is resized.
        ViewGroup.LayoutParams lp = topImage.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11124, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Every click that passes the patch check is tracked first, whatever its id.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Either button reports 1001 or 1002 and closes; the image reports 1005 and keeps the
        // dialog open; the close icon reports 1000 and closes; other ids only reach the tracking
        // call.
        if (v.getId() == DialogIdRes.common_dialog_operate_one_btn) {
            callBack(1001);
            closeDialog();
        } else if (v.getId() == DialogIdRes.common_dialog_operate_two_btn) {
            callBack(1002);
            closeDialog();
        } else if (v.getId() == DialogIdRes.common_dialog_top_image) {
            callBack(1005);
        } else if (v.getId() == DialogIdRes.common_dialog_close_btn) {
            callBack(1000);
            closeDialog();
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 获取layout
     */
    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_image_title_button_d;
    }
}
