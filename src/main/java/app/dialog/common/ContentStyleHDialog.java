/*
 * Builds a dialog with an optional title, optional content and up to two buttons, filling its
 * views from contentParams. bindData writes to the view fields that bindViews looks up, so
 * bindViews has to run first. When only one of title or content has text, bindData hides the title
 * view and centres that text in the content view. Otherwise each text goes to its own view. Button
 * clicks report 1001 or 1002 through notifyClick and dismiss while dismissOnClick is true.
 */
package app.dialog.common;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.dialog.res.DimenRes;
import app.dialog.res.DialogIdRes;
import app.dialog.res.DialogLayoutRes;
import app.core.ui.dialog.base.BaseDialog2;
import app.info.locator.ServiceLocator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.CommonStyleButton;
import com.ralsavex.uilib.common.ZZTextView;

/**
 *  标题 + 内容 + 两个按钮，标题和内容为可选项。
 */
@NBSInstrumented
public class ContentStyleHDialog extends BaseDialog2 implements View.OnClickListener{

    public static ChangeQuickRedirect changeQuickRedirect; // robust用的变量

    /**
     * These four view fields are null until bindViews fills them from the root view.
     */
    public ZZTextView titleView;
    public ZZTextView contentView;
    public CommonStyleButton oneButton;
    public CommonStyleButton twoButton;

    //点击按钮后是否关闭弹窗
    public boolean dismissOnClick = true;

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_content_style_h;
    }

    @Override
    public void bindViews(BaseDialog2 dialog, @NonNull View mRootView) {
        if (PatchProxy.proxy(new Object[]{dialog, mRootView}, this, changeQuickRedirect, false, 11050, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) { // robust
            return;
        }
        titleView = mRootView.findViewById(DialogIdRes.common_dialog_title_text);
        contentView = mRootView.findViewById(DialogIdRes.common_dialog_content_text);
        oneButton = mRootView.findViewById(DialogIdRes.common_dialog_operate_one_btn);
        twoButton = mRootView.findViewById(DialogIdRes.common_dialog_operate_two_btn);

        // Only the two operate buttons get this listener, so onClick handles just their ids.
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11051, new Class[]{}, Void.TYPE).isSupported) { // robust
            return;
        }
        // Without contentParams no text is set and no view is hidden, so the layout's defaults
        // remain.
        if (null == contentParams) {
            return;
        }
        //标题或内容读取
        String titleStr = contentParams.title;
        Spanned titleSpanned = contentParams.titleSpanned;
        String messageStr = contentParams.content;
        Spanned messageSpanned = contentParams.contentSpanned;
        //按钮读取
        String[] buttonTextStr = contentParams.buttons;

        //弹窗的标题和内容是非必填的，二者至少有一个内容不为空即可
        //做兼容，当标题为空时，将内容作为标题赋值
        //为了兼容目前字符串和SpannableString的显示
        String showTitleStr = null;
        // These stay null unless exactly one of title and content has text, in either plain or
        // spanned form; then they hold that one's plain and spanned values.
        Spanned showTitleSpanned = null;
        //标题与内容只有一个非空时，记录下非空的那个
        if (TextUtils.isEmpty(titleStr)
                && TextUtils.isEmpty(titleSpanned)
                && (!TextUtils.isEmpty(messageStr) || !TextUtils.isEmpty(messageSpanned))) {
            // Example: title null and content "Saved" makes both show values take the content's
            // fields.
            showTitleStr = messageStr;
            showTitleSpanned = messageSpanned;
        }
        if (TextUtils.isEmpty(messageStr)
                && TextUtils.isEmpty(messageSpanned)
                && (!TextUtils.isEmpty(titleStr) || !TextUtils.isEmpty(titleSpanned))) {
            // This test and the one above cannot both pass, because each requires the other side
            // to be empty.
            showTitleStr = titleStr;
            showTitleSpanned = titleSpanned;
        }

        // Reached when both title and content have text, or when neither does.
        if (TextUtils.isEmpty(showTitleStr)
                && TextUtils.isEmpty(showTitleSpanned)) {
            // The plain title is used when store.isInvalid accepts it; otherwise a non-null
            // spanned title is used; otherwise the title view keeps its layout text.
            if(! ServiceLocator.store.isInvalid(titleStr,false)){
                titleView.setText(titleStr);
            } else if(null != titleSpanned){
                titleView.setText(titleSpanned);
            }

            // Content is hidden only when the plain text is rejected and no spanned content
            // exists.
            if(ServiceLocator.store.isInvalid(messageStr,false) && null == messageSpanned){
                contentView.setVisibility(View.GONE);
            } else if(! ServiceLocator.store.isInvalid(messageStr,false)){
                contentView.setText(messageStr);
            } else if(null != messageSpanned){
                contentView.setText(messageSpanned);
            }
        } else {
            // The title is always hidden here. The single text reaches the content view only when
            // that view exists and has margin layout params; otherwise no text is placed.
            titleView.setVisibility(View.GONE);
            //只有标题或内容之一有文本时，隐藏标题，文本在内容区域居中显示
            if (contentView != null && contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                // Plain text is preferred over spanned text, as in the two-text branch.
                if (!TextUtils.isEmpty(showTitleStr)) {
                    contentView.setText(showTitleStr);
                } else if (!TextUtils.isEmpty(showTitleSpanned)) {
                    contentView.setText(showTitleSpanned);
                }

                //字行间距处理
                contentView.setIncludeFontPadding(false);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                // getDimension's result is cast to int, which drops any fraction of a pixel.
                params.topMargin = (int) ServiceLocator.valueSource.getDimension(DimenRes.common_dialog_content_margin_top);
                params.bottomMargin = (int) ServiceLocator.valueSource.getDimension(DimenRes.common_dialog_content_margin_bottom);
                contentView.setGravity(Gravity.CENTER_HORIZONTAL);
                // Editing the params object alone does not re-measure the view, so requestLayout
                // is needed for the new margins to apply.
                contentView.requestLayout();
            }
        }

        //按钮显示
        if(null == buttonTextStr || 0 == buttonTextStr.length){
            // A null or empty array hides both buttons.
            oneButton.setVisibility(View.GONE);
            twoButton.setVisibility(View.GONE);
        }else if(1 == buttonTextStr.length){
            // With one text the second button shows it and the first is hidden; if that text is
            // rejected both are hidden.
            oneButton.setVisibility(View.GONE);
            if ( ! ServiceLocator.store.isInvalid(buttonTextStr[0], false)){
                twoButton.setText(buttonTextStr[0]);
            } else {
                twoButton.setVisibility(View.GONE);
            }
        }else if(2 == buttonTextStr.length){
            // If either of two texts is rejected, only the valid one shows, on its own button. If
            // both are rejected, both buttons stay as the layout sets them.
            if ( ServiceLocator.store.isInvalid(buttonTextStr[0],false ) || ServiceLocator.store.isInvalid(buttonTextStr[1], false ) ) {
                if (! ServiceLocator.store.isInvalid(buttonTextStr[0],false )) {
                    oneButton.setText(buttonTextStr[0]);
                    twoButton.setVisibility(View.GONE);
                } else if (! ServiceLocator.store.isInvalid(buttonTextStr[1], false)){
                    twoButton.setText(buttonTextStr[1]);
                    oneButton.setVisibility(View.GONE);
                }
            } else {
                // Both texts valid: each goes to the button at the same index.
                oneButton.setText(buttonTextStr[0]);
                twoButton.setText(buttonTextStr[1]);
            }
        } else {
            // More than two texts only shows a toast, and the buttons are left as the layout sets
            // them.
            Toast.makeText(ServiceLocator.valueSource.getContext(), "参数异常，最多只支持两个button", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Exit is called before this early return too, so each enter has its exit.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11053, new Class[]{View.class}, Void.TYPE).isSupported) { // robust
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The auto-track call comes before dispatch, so it fires even when the id matches neither
        // button.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v.getId() == DialogIdRes.common_dialog_operate_one_btn) {
            // This class reports 1001 and 1002, not the 1003 and 1004 used by the g-style dialogs.
            notifyClick(1001);
            //判断是否点击后即消失
            if(dismissOnClick){
                dismissDialog();
            }
        } else if (v.getId() == DialogIdRes.common_dialog_operate_two_btn) {
            notifyClick(1002);
            if(dismissOnClick){
                dismissDialog();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
