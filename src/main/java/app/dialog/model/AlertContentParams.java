package app.dialog.model;

import android.text.Spanned;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 弹窗展示内容
 */
public class AlertContentParams<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Plain field holder whose fields all start null. buttons has no fixed length, and data takes
     * whatever type T is.
     */
    public String title;
    public String content;
    public String[] buttons;
    public String image;
    public Spanned contentSpanned;
    public Spanned titleSpanned;
    public T data;
}
