package com.ralsavex.huntersopentandard.common.webview.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.webview.vo.PopWindowItemVo;

import java.util.List;

import lib.common.util.helper.AppHelper;

/**
 * Bubble menu under a title bar button of the web page: one row per item, showing its title. A tap
 * on a row closes the menu and hands that item to the listener; a tap outside only closes it.
 */
public class MorePopupWindow extends PopupWindow {

    private OnItemClickListener onItemClickListener;

    public MorePopupWindow(Activity activity, List<PopWindowItemVo> items) {
        super(activity);
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        rows.setMinimumWidth(AppHelper.dimens().dp2px(110f));
        int paddingH = AppHelper.dimens().dp2px(16f);
        int paddingV = AppHelper.dimens().dp2px(10f);
        if (items != null) {
            for (final PopWindowItemVo item : items) {
                if (item == null) {
                    continue;
                }
                TextView row = new TextView(activity);
                row.setText(item.getTitle());
                row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                row.setTextColor(AppHelper.resources().getColor(R.color.zzBlackColorForText));
                row.setPadding(paddingH, paddingV, paddingH, paddingV);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(item);
                        }
                    }
                });
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(rows);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(PopWindowItemVo vo);
    }
}
