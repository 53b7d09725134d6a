/*
 * Reuses ImageContentDialog's behavior unchanged and only returns a different layout resource from
 * getLayoutId.
 */
package app.dialog.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.dialog.module.ImageContentDialog;

import app.dialog.res.DialogLayoutRes;

public class TallImageContentDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_image_content_all_high;
    }
}
