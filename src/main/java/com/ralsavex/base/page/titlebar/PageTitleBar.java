package com.ralsavex.base.page.titlebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavex.huntersopentandard.R;

/**
 * 页面自带的标题栏（布局中的 page_title_text、page_title_right_icon）。
 * 样式：0 页内、1 从外部打开；2、3 为二者的引导样式，显示右侧引导图标
 */
public class PageTitleBar {

    private final TextView titleText;
    private final ImageView rightIcon;

    public PageTitleBar(View root) {
        titleText = root.findViewById(R.id.page_title_text);
        rightIcon = root.findViewById(R.id.page_title_right_icon);
        setStyle(0);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void setStyle(int style) {
        rightIcon.setVisibility(style == 2 || style == 3 ? View.VISIBLE : View.GONE);
    }
}
