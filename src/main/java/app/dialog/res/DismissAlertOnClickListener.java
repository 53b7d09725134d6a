/*
 * Click listener that records the click with the auto-track SDK and then dismisses the given
 * alert, with the instrumentation enter and exit calls around the work.
 */
package app.dialog.res;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.dialog.ZZAlert;

import java.util.Objects;

@NBSInstrumented
public class DismissAlertOnClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ZZAlert.Builder config;
    public final ZZAlert alert;

    public DismissAlertOnClickListener(ZZAlert.Builder config, ZZAlert alert) {
        this.config = config;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // When PatchProxy reports the call as handled, tracking and dismissal are both skipped,
        // but the exit call still runs.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10908, new Class[]{View.class}, Void.TYPE).isSupported) {
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // A null config throws here before dismiss, and with no finally, onClickEventExit is
            // skipped too. Otherwise config is not read at all.
            Objects.requireNonNull(this.config);
            this.alert.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
