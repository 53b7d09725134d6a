/*
 * Extends CommonDialog and changes only the layout to the style-C resource, keeping CommonDialog's
 * binding and its click codes 1001, 1002 and 1000.
 */
package app.dialog.common;

import com.meituan.robust.ChangeQuickRedirect;

import app.dialog.res.DialogLayoutRes;

public class CommonDialogStyleC extends CommonDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_content_style_c;
    }
}
