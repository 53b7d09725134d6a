/*
 * Linear layout for a plain-text chat message that caps the message TextView's width so the row
 * fits beside the user icon. onMeasure first lifts the cap and measures normally. calcRemainWidth
 * then sums the padding, the text view's margins and each visible sibling's measured width plus
 * margins, and subtracts that total and two dimension resources from the layout's measured width.
 * If the text is wider than the result, that result becomes its max width and the layout is
 * measured again. The text view is found by the id tv_message_content and must be a TextView.
 */
package com.ralsavex.module.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.uilib.common.ZZLinearLayout;

import lib.common.util.helper.AppHelper;
import lib.common.im.module.DimenRes;
import lib.common.im.module.IdRes;

/**
  * <p>
  * 描述：
  * 聊天消息纯文本，限制了内容的最大宽度。
  * <p/>
 */
@Deprecated
public class ChatPlainTextLinerLayout extends ZZLinearLayout {

    public ChatPlainTextLinerLayout(Context context) {
        super(context);
    }

    public ChatPlainTextLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the left plus right margins, or 0 for a null view or for layout params without
     * margins.
     */
    private int getHorizontalMargins(View targetView) {
        int margins = 0;
        if (targetView != null) {
            if (targetView.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) targetView.getLayoutParams();
                margins = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            }
        }
        return margins;
    }

    private int calcRemainWidth() {
        int parentContent = 0;
        parentContent = getPaddingLeft() + getPaddingRight();
        Logger.debugFormat("ChatPlainText Parent %d", parentContent);

        TextView targetView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            // For the message view only its margins count, because its own width is what is being
            // limited.
            if (child.getId() == IdRes.tv_message_content && child instanceof TextView) {
                targetView = (TextView) child;
                parentContent += getHorizontalMargins(child);
                Logger.debugFormat("ChatPlainText TextView %d %d", child.getMeasuredWidth(), getHorizontalMargins(child));
            } else {
                Logger.debugFormat("ChatPlainText Child %d %d", child.getMeasuredWidth(), getHorizontalMargins(child));
                // Gone children take no space and are skipped; invisible ones still count their
                // width.
                if (View.GONE != child.getVisibility()) {
                    parentContent += child.getMeasuredWidth() + getHorizontalMargins(child);
                }
            }
        }

        int remainWidth = 0;
        if (targetView != null) {
            // Example: measured width 900, padding 20, text margins 10, visible siblings 150 with
            // margins, spacing 16, icon 96 gives 900 − 180 − 16 − 96 = 608.
            int tmp = (int) (
                    getMeasuredWidth() - parentContent
                            - AppHelper.getResourcesUtil().getDimension(DimenRes.chat_margin_between_icon_and_msg)
                            - AppHelper.getResourcesUtil().getDimension(DimenRes.chat_user_icon_size));
            Logger.debugFormat("ChatPlainText calc tmp=%d targetView.width=%d", tmp, targetView.getMeasuredWidth());
            // Continuing the example, a text 700 wide is capped to 608, while a text 500 wide
            // returns 0 and stays uncapped. A negative result can also be returned; the caller
            // applies only positive values.
            if (targetView.getMeasuredWidth() > tmp) {
                remainWidth = tmp;
            }
        }
        Logger.debugFormat("ChatPlainText calc remainWidth=%s", remainWidth);
        return remainWidth;
    }

    private TextView getTextView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            if (child.getId() == IdRes.tv_message_content) {
                if (child instanceof TextView) {
                    return (TextView) child;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextView textView = getTextView();
        if (textView != null) {
            Logger.debugFormat("ChatPlain onMeasureBefore %s %s", textView.getText(), textView.getMaxWidth());
            // Lifting the cap first makes the first pass measure the text's natural width rather
            // than a cap left from an earlier layout.
            textView.setMaxWidth(Integer.MAX_VALUE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (textView != null) {
            int remainWidth = calcRemainWidth();
            if (remainWidth > 0) {
                textView.setMaxWidth(remainWidth);
                // The second measure makes the text view re-wrap within the cap, so the layout's
                // height includes any extra lines.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            Logger.debugFormat("ChatPlain onMeasureAfter %s %s", textView.getText(), remainWidth);
        }
    }
}
