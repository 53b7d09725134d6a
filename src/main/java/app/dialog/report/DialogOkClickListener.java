/*
 * Handles a dialog button click inside the container activity. It records the click with the
 * auto-tracking SDK and then finishes the activity, which closes the screen that hosts the dialog.
 */
package app.dialog.report;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.warningdialog.DialogContainerActivity;

public final class DialogOkClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DialogContainerActivity activity;

    public DialogOkClickListener(DialogContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 7441,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // The click is tracked first, so it is recorded before the activity begins finishing.
        // Which button was pressed does not change the outcome.
        AutoTrackClick.INSTANCE.autoTrackDialogOnClick(dialog, which);
        activity.finish();
    }
}
