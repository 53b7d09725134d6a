/*
 * Close-button handler for BindBdDialog: it records the click for auto-tracking and closes the
 * dialog without submitting anything.
 */
package f.k.f.t.a.imei;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

public final class CloseClickListener implements View.OnClickListener{
    public final BindBdDialog dialog;

    public CloseClickListener(BindBdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The patch check runs against the dialog's redirect field. Both branches call
        // onClickEventExit, so every enter call is paired with an exit.
        if (PatchProxy.proxy(new Object[]{view}, dialog, BindBdDialog.changeQuickRedirect, false, 2705,
                new Class[]{View.class}, void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
        } else {
            AutoTrackClick.INSTANCE.autoTrackOnClick(view);
            dialog.closeDialog();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
