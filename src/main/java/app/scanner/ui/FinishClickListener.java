/*
 * Click handler that closes the QR scanner. It logs the click for auto-tracking and finishes the
 * activity, all wrapped in NBS click instrumentation.
 */
package app.scanner.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.scanner.QRCodeScannerActivity;

@NBSInstrumented
public final class FinishClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final QRCodeScannerActivity activity;

    public FinishClickListener(QRCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v);
    // Exit is also called on this early return, so each onClickEventEnter is paired with one
    // onClickEventExit.
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7409, new Class[]{View.class}, Void.TYPE).isSupported) {
        NBSActionInstrumentation.onClickEventExit();
        return;
    }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        this.activity.finish();
    // Closes, on the normal path, the instrumentation bracket opened at entry.
    NBSActionInstrumentation.onClickEventExit();
    }
}
