/*
 * Image-content dialog that differs from its base only in the layout it inflates, which is the
 * all_high variant of style b.
 */
package app.dialog.common;

import app.dialog.res.DialogLayoutRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.dialog.module.ImageContentDialog;

/**
 * @see ImageContentDialog
 */
public class HighImageContentDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_image_content_style_b_all_high;
    }
}
