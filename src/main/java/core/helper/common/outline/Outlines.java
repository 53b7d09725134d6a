package core.helper.common.outline;

import app.toast.ToastBuilder;
import app.toast.ToastStyle;

/**
 * Toast shortcut of the report rows: shows the given text in the given style.
 */
public class Outlines {

    public static void showToast(String text, ToastStyle style) {
        ToastBuilder.make(text, style).show();
    }
}
