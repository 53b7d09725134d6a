/*
 * On click, auto-tracks the view and closes the alert it was built with; the builder is only
 * null-checked, never read.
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
public class DismissOnClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ZZAlert.Builder config;
    public final ZZAlert alert;

    public DismissOnClickListener(ZZAlert.Builder config, ZZAlert alert) {
        this.config = config;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // If PatchProxy handles the call, neither tracking nor dismiss happens, yet
        // onClickEventExit still runs.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10906, new Class[]{View.class}, Void.TYPE).isSupported) {
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // If config is null, the NullPointerException is raised here, so the alert stays open
            // and onClickEventExit is not reached.
            Objects.requireNonNull(this.config);
            this.alert.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
