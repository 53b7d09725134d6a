/*
 * On dismissal, clears the container activity's shownDialog field so the activity no longer
 * references the dismissed dialog. A Robust redirect for this method skips the clearing.
 */
package app.dialog.report;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.warningdialog.DialogContainerActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DialogContainerActivity activity;

    public DialogDismissListener(DialogContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7442, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is cleared unconditionally, without checking that the dismissed dialog is the
        // one stored.
        this.activity.shownDialog = null;
    }
}
