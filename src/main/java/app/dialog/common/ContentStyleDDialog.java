/*
 * Supplies CommonDialog with the d content-style layout; view binding, data and clicks are all
 * inherited from the parent.
 */
package app.dialog.common;

import app.dialog.res.DialogLayoutRes;

import com.meituan.robust.ChangeQuickRedirect;

public class ContentStyleDDialog extends CommonDialog {

    public static ChangeQuickRedirect changeQuickRedirect; // robust用的变量

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_content_style_d;
    }

}
