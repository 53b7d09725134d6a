package app.dialog.common;

import android.view.View;

import com.ralsavex.uilib.dialog.module.ImageContentDialog;

import app.dialog.res.IdRes2;
import app.dialog.res.LayoutRes2;

/**
 * 顶部图 + 标题 + 正文 + 上下双按钮弹窗，按钮都不高亮
 */
public class ImageNoHighVerticalDialog extends ImageContentDialog {

    @Override
    public int getLayoutId() {
        return LayoutRes2.common_dialog_layout_image_content_no_high_vertical;
    }

    /**
     * The operate buttons report 1003 and 1004 and close when dismissOnOperate is set; close
     * reports 1000 and closes; the image reports 1005 and stays open.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes2.common_dialog_operate_one_btn) {
            callBack(1003);
            if (dismissOnOperate) {
                closeDialog();
            }
        } else if (v.getId() == IdRes2.common_dialog_operate_two_btn) {
            callBack(1004);
            if (dismissOnOperate) {
                closeDialog();
            }
        } else if (v.getId() == IdRes2.common_dialog_close_btn) {
            callBack(1000);
            closeDialog();
        } else if (v.getId() == IdRes2.common_dialog_top_image) {
            callBack(1005);
        }
    }
}
