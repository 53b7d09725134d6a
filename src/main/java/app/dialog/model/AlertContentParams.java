/*
 * Public, mutable holder for the plain and Spanned text, image, button labels and typed data
 * payload that one dialog displays.
 */
package app.dialog.model;

import android.text.Spanned;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 弹窗展示内容
 */
public class AlertContentParams<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public String content;
    public String[] buttons;
    /** 与 buttons 同义；buttons 为空时取它 */
    public String[] buttonTexts;
    public String image;
    public Spanned contentSpanned;
    public Spanned titleSpanned;
    public T data;
}
