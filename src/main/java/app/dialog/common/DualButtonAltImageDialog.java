/*
 * Shows an image dialog with a tappable top image, an optional title, two operate buttons and a
 * close button, on the layout that getLayoutId names. initViews looks up the views, makes this
 * object their click listener and sizes the top image from the inherited dialogParams. bindData
 * then reads the same dialogParams to fill image, title and button texts, so it needs the fields
 * initViews set. onClick turns each tap into a result code through callBack and closes the dialog
 * for every target but the top image.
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

import app.info.locator.UrlChecker;
import app.contract.ValueSource;
import app.info.locator.AppContext;
import app.info.locator.CaptchaUrlChecker;
import app.info.locator.ServiceLocator;
import app.dialog.res.DimenRes;
import app.dialog.res.DrawableRes;
import app.dialog.res.DialogIdRes;
import app.dialog.res.DialogLayoutRes;
import app.core.ui.dialog.base.BaseDialog2;
import app.dialog.model.AlertContentParams;
import app.dialog.model.DialogRegistry;
import lib.common.media.image.ImageLoader;

@NBSInstrumented
public class DualButtonAltImageDialog extends BaseDialog2<ImageDialogVo> implements View.OnClickListener {

    /**
     * Static hook that PatchProxy checks at the start of initViews, bindData and onClick; a patch
     * that reports support replaces that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 背景布局
     **/
    public ZZRelativeLayout background;
    /**
     * 关闭按钮
     **/
    public ZZImageView closeButton;
    /**
     * 标题内容
     **/
    public ZZTextView titleText;
    /**
     * 操作按钮1
     **/
    public ZZTextView oneButton;
    /**
     * 操作按钮2
     **/
    public ZZTextView twoButton;
    /**
     * Top image view; it is sized in initViews and hidden in bindData when no image URL is given.
     */
    public SimpleDraweeView topImage;

    /**
     * Lookups and listener wiring come before the params check, so they still run when
     * dialogParams is null; only the image sizing is skipped then.
     */
    @Override
    public void initViews(BaseDialog2<ImageDialogVo> dialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 11119, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        closeButton = view.findViewById(DialogIdRes.common_dialog_close_btn);
        closeButton.setOnClickListener(this);

        topImage = view.findViewById(DialogIdRes.common_dialog_top_image);
        topImage.setOnClickListener(this);
        background = view.findViewById(DialogIdRes.background);

        ZZLinearLayout linearLayout =
                view.findViewById(DialogIdRes.common_dialog_linear_layout);

        titleText = view.findViewById(DialogIdRes.common_dialog_title_text);
        oneButton = view.findViewById(DialogIdRes.common_dialog_operate_one_btn);
        oneButton.setOnClickListener(this);
        twoButton = view.findViewById(DialogIdRes.common_dialog_operate_two_btn);
        twoButton.setOnClickListener(this);

        AlertContentParams<ImageDialogVo> params = dialogParams;
        if (params == null) {
            return;
        }
        ImageDialogVo imageDialogVo = params.data;
        // 0 stands for no height given, and it also covers null data; e.g. a data height of 0
        // leads to the default height dimension below.
        int hight = 0;
        if (imageDialogVo != null) {
            hight = imageDialogVo.getImageHeight();
        }

        ValueSource vs = ServiceLocator.valueSource;
        // The cast drops any fraction, so a dimension of 270.6 becomes 270.
        int width = (int) ((AppContext) vs).getDimension(DimenRes.common_dialog_image_width);
        if (hight == 0) {
            hight = (int) ((AppContext) vs).getDimension(DimenRes.common_dialog_image_hight);
        }
        // The size is written into the existing layout params; if the image has none, its size
        // stays as the layout sets it.
        ViewGroup.LayoutParams lp = topImage.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = hight;
        }
    }

    /**
     * Fills the views from dialogParams, so it relies on initViews having stored them; with null
     * params nothing changes.
     */
    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlertContentParams<ImageDialogVo> params = dialogParams;
        if (params == null) {
            return;
        }
        String title = params.title;
        String content = params.content;
        String[] buttons = params.buttons;
        ImageDialogVo imageDialogVo = params.data;
        UrlChecker urlChecker = ServiceLocator.urlChecker;
        // With a usable URL the image is loaded into topImage; otherwise GONE removes it and frees
        // its space in the layout.
        if (!((CaptchaUrlChecker) urlChecker).isEmpty(params.image, true)) {
            ImageLoader.display(topImage, params.image);
        } else {
            topImage.setVisibility(View.GONE);
        }

        // The no-background flag gives the container and the image the same rounded drawable.
        if (imageDialogVo != null && imageDialogVo.isNoBackground()) {
            int resId = DrawableRes.common_dialog_no_bg_with_rounded_rectangle;
            background.setBackgroundResource(resId);
            topImage.setBackgroundResource(resId);
        }
        if (((CaptchaUrlChecker) urlChecker).isEmpty(title, true)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }

        // Null or empty hides both buttons; exactly two sets their texts in order; one, or more
        // than two, leaves texts and visibility as the layout defines.
        if (buttons == null || buttons.length == 0) {
            oneButton.setVisibility(View.GONE);
            twoButton.setVisibility(View.GONE);
        } else {
            if (2 == buttons.length) {
                oneButton.setText(buttons[0]);
                twoButton.setText(buttons[1]);
            } else if (1 == buttons.length) {
                ChangeQuickRedirect registryRedirect = DialogRegistry.changeQuickRedirect;
            } else {
                ChangeQuickRedirect registryRedirect = DialogRegistry.changeQuickRedirect;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_image_title_button_c;
    }


    @Override
    public void onClick(View v) {
        // Both the patched early return and the normal end call the exit hook after this enter
        // call.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11121, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // result codes: 1000 close button, 1001/1002 operate buttons, 1005 top image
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

}
