/*
 * Shows a general dialog with a title, a content text, up to two operate buttons, a close icon and
 * a divider between the buttons. bindViews looks up these views, makes this class the click
 * listener for both buttons and the close icon, and hides the close icon. bindData then reads the
 * title, the content, their Spanned forms and the buttons array from params. When only one of
 * title or content is given, that text goes into contentText and the title view is hidden. The
 * length of the buttons array decides which buttons and whether the divider stay visible. Clicks
 * report 1001, 1002 or 1000 through callBack.
 */
package app.dialog.common;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;

import app.dialog.res.DimenRes;
import app.dialog.res.DrawableRes;
import app.dialog.res.DialogIdRes;
import app.dialog.res.DialogLayoutRes;
import app.core.ui.dialog.base.BaseDialog2;
import app.info.locator.ServiceLocator;

@NBSInstrumented
public class CommonDialog extends BaseDialog2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.uilib_common_dialog_layout_content;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11045, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // The operate buttons close the dialog only while autoDismiss is true; the close icon
        // closes it in every case.
        if (v.getId() == DialogIdRes.common_dialog_operate_one_btn) {
            callBack(1001);
            if (autoDismiss) {
                closeDialog();
            }
        } else if (v.getId() == DialogIdRes.common_dialog_operate_two_btn) {
            callBack(1002);
            if (autoDismiss) {
                closeDialog();
            }
        } else if (v.getId() == DialogIdRes.common_dialog_close_btn) {
            callBack(1000);
            closeDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public ZZTextView titleText, contentText;
    public ZZTextView operateOneButton, operateTwoButton;
    /**
     * Starts as true and bindData resets it to true on every bind, so a false value set before
     * binding is lost. To keep the buttons from closing the dialog, set it to false after
     * bindData.
     */
    public boolean autoDismiss = true;
    /** Seconds left of a countdown on the buttons; CountDownAlert runs one. */
    public int secondsLeft;
    public ZZImageView closeButton;
    public View middleDivider;
    public void setSecondsLeft(int secondsLeft) {
        this.secondsLeft = secondsLeft;
    }

    @Override
    public void bindViews(BaseDialog2 dialog, @NonNull View dialogContainerView) {
        if (PatchProxy.proxy(new Object[]{dialog, dialogContainerView}, this, changeQuickRedirect, false, 11042, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleText = (ZZTextView) dialogContainerView.findViewById(DialogIdRes.common_dialog_title_text);
        contentText = (ZZTextView) dialogContainerView.findViewById(DialogIdRes.common_dialog_content_text);
        operateOneButton = (ZZTextView) dialogContainerView.findViewById(DialogIdRes.common_dialog_operate_one_btn);
        operateOneButton.setOnClickListener(this);
        operateTwoButton = (ZZTextView) dialogContainerView.findViewById(DialogIdRes.common_dialog_operate_two_btn);
        operateTwoButton.setOnClickListener(this);
        closeButton = (ZZImageView) dialogContainerView.findViewById(DialogIdRes.common_dialog_close_btn);
        closeButton.setOnClickListener(this);
        // The close icon is hidden here and again at the start of bindData, so it stays hidden
        // unless something shows it after binding.
        closeButton.setVisibility(View.GONE);
        middleDivider = dialogContainerView.findViewById(DialogIdRes.common_dialog_btn_middle_divider);
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without params nothing is bound and every view keeps its layout defaults.
        if (params == null) return;
        closeButton.setVisibility(View.GONE);
        autoDismiss = true;
        String title = params.title;
        Spanned titleSpa = params.titleSpanned;
        String content = params.content;
        Spanned contentSpa = params.contentSpanned;
        String[] buttons = params.buttons;
        String textContent = null;
        Spanned textSpan = null;
        // Picks a single text when only one side is present. Example: title "Hi" with empty
        // content skips this block; the next block sees empty content and sets textContent to
        // "Hi". When both title and content are given, textContent stays null and the else branch
        // below shows both.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(titleSpa)) {
            if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(contentSpa)) {
                textContent = content;
                textSpan = contentSpa;
            }
        }
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(contentSpa)) {
            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(titleSpa)) {
                textContent = title;
                textSpan = titleSpa;
            }

        }

        // Single-text path: the title view is hidden and the one text is shown in contentText,
        // centered and with margins from dimension resources.
        if (!(TextUtils.isEmpty(textContent) && TextUtils.isEmpty(textSpan))) {
            titleText.setVisibility(View.GONE);
            // The text is written only when contentText has margin layout params; otherwise
            // titleText is still hidden but nothing is written to contentText.
            if (contentText != null && contentText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {

                // A plain string is preferred over the Spanned form when both are present.
                if (!TextUtils.isEmpty(textContent)) {
                    contentText.setText(textContent);
                } else if (!TextUtils.isEmpty(textSpan)) {
                    contentText.setText(textSpan);
                }
                contentText.setIncludeFontPadding(false);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentText.getLayoutParams();
                // These margins replace the layout's own top and bottom margins for the
                // single-text case.
                layoutParams.topMargin = (int) ServiceLocator.valueSource.getDimension(DimenRes.common_dialog_content_margin_top);
                layoutParams.bottomMargin = (int) ServiceLocator.valueSource.getDimension(DimenRes.common_dialog_content_margin_bottom);
                contentText.setGravity(Gravity.CENTER_HORIZONTAL);
                contentText.requestLayout();
            }
        } else {
            // Path for both texts, or for neither. The plain title is preferred over the Spanned
            // one, and if neither is set titleText keeps its layout text.
            if(!ServiceLocator.keyValueStore.isEmpty(title,false)) {
                titleText.setText(title);
            } else if (titleSpa != null) {
                titleText.setText(titleSpa);
            }

            // contentText is hidden only when the plain content counts as empty and there is no
            // Spanned content. Example: title and content both empty reach this branch and hide
            // contentText.
            if(ServiceLocator.keyValueStore.isEmpty(content,false) && contentSpa == null) {
                contentText.setVisibility(View.GONE);
            } else if (!ServiceLocator.keyValueStore.isEmpty(content,false)) {
                contentText.setText(content);
            } else if (contentSpa != null) {
                contentText.setText(contentSpa);
            }
        }


        // Example: {"OK"} hides button two, gives button one "OK" and the single-button
        // background, and hides the divider. {"", "Go"} hides button one and gives button two the
        // single-button background.
        if (buttons != null && buttons.length != 0) {
            if (1 == buttons.length) {
                operateTwoButton.setVisibility(View.GONE);
                if(!ServiceLocator.keyValueStore.isEmpty(buttons[0],false)) {
                    operateOneButton.setText(buttons[0]);
                    operateOneButton.setBackgroundResource(DrawableRes.common_dialog_bottom_button_background);
                    middleDivider.setVisibility(View.GONE);
                } else {
                    operateOneButton.setVisibility(View.GONE);
                    middleDivider.setVisibility(View.GONE);
                }
            } else if (2 == buttons.length) {
                // If both labels count as empty, none of the three branches matches, and both
                // buttons keep their layout text and visibility.
                if(!ServiceLocator.keyValueStore.isEmpty(buttons[0],false) && !ServiceLocator.keyValueStore.isEmpty(buttons[1],false)) {
                    operateOneButton.setText(buttons[0]);
                    operateTwoButton.setText(buttons[1]);
                } else if (!ServiceLocator.keyValueStore.isEmpty(buttons[0],false) && ServiceLocator.keyValueStore.isEmpty(buttons[1],false)) {
                    operateOneButton.setText(buttons[0]);
                    operateOneButton.setBackgroundResource(DrawableRes.common_dialog_bottom_button_background);
                    middleDivider.setVisibility(View.GONE);
                    operateTwoButton.setVisibility(View.GONE);
                } else if (ServiceLocator.keyValueStore.isEmpty(buttons[0],false) && !ServiceLocator.keyValueStore.isEmpty(buttons[1],false)) {
                    operateTwoButton.setText(buttons[1]);
                    operateTwoButton.setBackgroundResource(DrawableRes.common_dialog_bottom_button_background);
                    middleDivider.setVisibility(View.GONE);
                    operateOneButton.setVisibility(View.GONE);
                }
            } else {
                // With more than two entries, only a short toast is shown; the button views and
                // the divider are left as they are.
                Toast.makeText(ServiceLocator.valueSource.getContext(), "参数异常，最多只支持两个button", Toast.LENGTH_SHORT).show();
            }

        } else {
            // A null or empty array hides both buttons; middleDivider is not changed here.
            operateOneButton.setVisibility(View.GONE);
            operateTwoButton.setVisibility(View.GONE);
        }

    }

}
