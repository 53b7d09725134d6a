/*
 * Keeps a LinkedList pool of child views for a parent group. addViewToParent sets the parent's
 * child count to the requested number: surplus children are moved from the front of the parent
 * into the pool, and missing children are taken from the pool or newly built as styled single-line
 * TextViews. The click listener is attached only when a view is built, so it must be set before
 * the first view is created. The layout params, when set, are applied to each view added this way.
 */
package com.ralsavex.module.im.quickreply;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;

import lib.common.im.module.ColorRes;
import lib.common.im.module.DrawableRes;
import lib.common.util.helper.AppHelper;

import java.util.LinkedList;

public class QuickReplySubTextViewRecycler extends LinkedList<View> {
    protected Context cxt;
    protected View.OnClickListener clickListener;
    protected ViewGroup.LayoutParams param;

    public QuickReplySubTextViewRecycler(Context cxt) {
        this.cxt = cxt;
    }

    /**
     * For example, a parent with 5 children and addCount 3 moves the first two children into the
     * pool, keeping the last three. A parent with 1 child and addCount 4 adds three views.
     */
    public void addViewToParent(ViewGroup parentView, int addCount) {
        int count = parentView.getChildCount();
        if (count >= addCount) {
            int delCount = count - addCount;
            for (int i = 0; i < delCount; i++) {
                this.add(parentView.getChildAt(0));
                parentView.removeViewAt(0);
            }
        } else {
            int needAddView = addCount - count;
            for (int i = 0; i < needAddView; i++) {
                View view = get();
                if (param != null) {
                    view.setLayoutParams(param);
                }
                parentView.addView(view);
            }
        }
    }

    /**
     * Takes from the head of the pool and only builds a new view when the pool is empty.
     */
    public View get() {
        View ret = null;

        if (this.size() > 0) {
            ret = this.getFirst();
            this.removeFirst();
        } else {
            ret = getView();
        }

        return ret;
    }


    /**
     * Builds a 28dp-high, wrap-width flexbox child with 16dp right and 12dp top margins, 18dp side
     * padding, 14dp text, one line ended by an ellipsis, and the current click listener.
     */
    protected View getView() {
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , AppHelper.mathUtil().dp2px(28));
        lp.rightMargin = AppHelper.mathUtil().dp2px(16);
        lp.topMargin = AppHelper.mathUtil().dp2px(12);

        TextView tv = new TextView(cxt);
        tv.setClickable(true);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(ContextCompat.getColorStateList(cxt, ColorRes.quick_reply_setting_item_text_color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setBackgroundResource(DrawableRes.bg_btn_quick_reply_sub_item);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(AppHelper.mathUtil().dp2px(18), 0, AppHelper.mathUtil().dp2px(18), 0);
        tv.setLayoutParams(lp);
        tv.setOnClickListener(clickListener);

        return tv;
    }

    /**
     * Affects only views built after this call; pooled views keep the listener they were built
     * with.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setViewLayoutParam(ViewGroup.LayoutParams param) {
        this.param = param;
    }

}
