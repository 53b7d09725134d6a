/*
 * Extends ImageContentDialog and changes only the layout to the no-high style-B image-content
 * resource, keeping all of the inherited binding and click handling.
 */
package app.dialog.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.dialog.module.ImageContentDialog;

import app.dialog.res.DialogLayoutRes;

public class ImageContentStyleBNoHighDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_image_content_style_b_no_high;
    }
}
