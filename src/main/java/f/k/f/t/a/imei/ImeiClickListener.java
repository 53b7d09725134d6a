/*
 * Click handler tied to an ImeiDialog that only reports the click to the auto-track SDK and takes
 * no action on the dialog.
 */
package f.k.f.t.a.imei;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.business.check.dialog.ImeiDialog;

@NBSInstrumented
public class ImeiClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImeiClickListener(ImeiDialog dialog) {
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // If the patch proxy handles the click, tracking is skipped, but the instrumentation exit
        // still runs to match the enter call above.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2722,
                new Class[]{View.class}, void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
