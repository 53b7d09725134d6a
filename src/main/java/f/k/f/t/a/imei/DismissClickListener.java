/*
 * Click handler that closes an ImeiDialog. It reports the click to the auto-track SDK, hides the
 * soft keyboard from the dialog's input field, and then dismisses the dialog, all between the
 * instrumentation enter and exit calls.
 */
package f.k.f.t.a.imei;

import lib.common.util.helper.AppHelper;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.business.check.dialog.ImeiDialog;

import app.base.prefs.ServiceRegistry;

@NBSInstrumented
public class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ImeiDialog dialog;

    public DismissClickListener(ImeiDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2723,
                new Class[]{View.class}, void.class).isSupported) {
            // The exit call comes before the early return, so the enter call above is still
            // matched.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // The keyboard is hidden through inputEdit while the dialog is still showing, before
        // dismiss is called.
        AppHelper.keyboardUtil().hideKeyboard(dialog.inputEdit);
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
