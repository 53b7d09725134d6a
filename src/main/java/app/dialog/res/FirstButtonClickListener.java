/*
 * Positive-button click handler. After auto-tracking the click, it dismisses the alert and then
 * calls the builder's positiveListener with the builder's contentView and -1.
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
public class FirstButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ZZAlert.Builder config;
    public final ZZAlert alert;

    public FirstButtonClickListener(ZZAlert.Builder config, ZZAlert alert) {
        this.config = config;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // If PatchProxy handles the call, neither the dismissal nor the listener runs, yet
        // onClickEventExit still does.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10905, new Class[]{View.class}, Void.TYPE).isSupported) {
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // The alert is already closed when the listener runs. A null positiveListener
            // throws only after the dismissal.
            Objects.requireNonNull(this.config);
            this.alert.dismiss();
            // -1 is the value Android's DialogInterface uses for BUTTON_POSITIVE;
            // SecondButtonClickListener passes -2, the BUTTON_NEGATIVE value.
            this.config.positiveListener.onClick(this.config.contentView, -1);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
