/*
 * Empties the ImeiDialog input field whenever that dialog is dismissed, unless the patch proxy
 * takes over the handler.
 */
package f.k.f.t.a.imei;

import android.content.DialogInterface;

import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.business.check.dialog.ImeiDialog;

public final class ClearOnDismissListener implements DialogInterface.OnDismissListener {
    public final ImeiDialog dialog;

    public ClearOnDismissListener(ImeiDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!PatchProxy.proxy(new Object[]{dialog}, this.dialog, ImeiDialog.changeQuickRedirect, false, 2717,
                new Class[]{DialogInterface.class}, void.class).isSupported) {
            // The parameter named dialog shadows the field, so this.dialog is needed to reach the
            // ImeiDialog.
            this.dialog.inputEdit.setText("");
        }
    }
}
