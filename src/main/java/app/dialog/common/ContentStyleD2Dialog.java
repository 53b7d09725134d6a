package app.dialog.common;

import app.dialog.res.LayoutRes2;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Only swaps the layout; binding and clicks come from CommonDialog.
 */
public class ContentStyleD2Dialog extends CommonDialog {

    public static ChangeQuickRedirect changeQuickRedirect; // robust用的变量

    @Override
    public int getLayoutId() {
        return LayoutRes2.common_dialog_layout_content_style_d2;
    }

}
