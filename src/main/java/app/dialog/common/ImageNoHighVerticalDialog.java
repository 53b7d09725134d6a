package app.dialog.common;

import app.dialog.res.DialogLayoutRes;

/**
 * 顶部图 + 标题 + 正文 + 上下双按钮弹窗，按钮都不高亮: the buttons of ImageBottomDialog in the
 * no-highlight layout.
 */
public class ImageNoHighVerticalDialog extends ImageBottomDialog {

    @Override
    public int getLayoutId() {
        return DialogLayoutRes.common_dialog_layout_image_content_no_high_vertical;
    }
}
