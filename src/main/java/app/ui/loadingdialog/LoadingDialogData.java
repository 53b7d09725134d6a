/*
 * Plain data holder for the loading dialog: image and GIF addresses, display text, and background
 * and text colors stored as packed ARGB ints.
 */
package app.ui.loadingdialog;

import androidx.annotation.ColorInt;

import com.meituan.robust.ChangeQuickRedirect;

public class LoadingDialogData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 图片地址
     */
    public String imageUrl;

    /**
     * gif图
     */
    public String gifUrl;

    /**
     * 背景颜色
     */
    @ColorInt
    public int backgroundColor;

    /**
     * 文本
     */
    public String text;

    /**
     * 文本颜色
     */
    @ColorInt
    public int textColor;
}
