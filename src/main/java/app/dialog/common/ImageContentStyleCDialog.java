/*
 * Supplies ImageContentDialog with the c image-content layout; binding, data and click handling
 * are all inherited from the parent.
 */
package app.dialog.common;

import app.dialog.res.DialogLayoutRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.dialog.module.ImageContentDialog;

public class ImageContentStyleCDialog extends ImageContentDialog {

    public static ChangeQuickRedirect changeQuickRedirect; // robust用的变量

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_image_content_style_c;
    }
}
