/*
 * Image-and-content dialog that differs from ImageContentDialog only in the layout it returns; all
 * binding and click handling are inherited.
 */
package app.dialog.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.dialog.module.ImageContentDialog;

import app.dialog.res.DialogLayoutRes;

/**
 * Description : 带 图 + 正文 + 按钮式弹窗，内容居左
 *
 */
public class ImageLeftDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_image_content_left_high;
    }
}
