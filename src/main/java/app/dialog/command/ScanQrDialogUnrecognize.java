package app.dialog.command;

import app.dialog.common.CommonDialog;
import app.dialog.model.AlertContentParams;
import app.dialog.res.R;

/**
 * Tells that the picked picture holds no code it can read. Its opener gives no content, so the
 * dialog brings its own text and a single button (1001) that closes it.
 */
public class ScanQrDialogUnrecognize extends CommonDialog {

    @Override
    public void bindData() {
        if (params == null) {
            AlertContentParams<Object> content = new AlertContentParams<>();
            content.content = contentText.getContext().getString(R.string.scan_qr_dialog_unrecognize);
            content.buttons = new String[]{contentText.getContext().getString(R.string.common_dialog_known)};
            params = content;
        }
        super.bindData();
    }
}
