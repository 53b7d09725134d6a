/*
 * Holds the CameraFragment that this ImeiDialog result callback belongs to; the class adds no
 * behaviour beyond keeping that reference.
 */
package app.check.callback;

import com.ralsavex.huntersopentandard.business.check.dialog.ImeiDialog;
import com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment;

/**
 * 弹窗回调
 **/
public final class CameraDialogListener implements ImeiDialog.ResultCallback {

    public final CameraFragment fragment;

    public CameraDialogListener(CameraFragment fragment) {
        this.fragment = fragment;
    }
}
