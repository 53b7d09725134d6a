/*
 * Runnable that aligns the alert's message TextView according to how many lines it has wrapped
 * into, with the NBS inspect hooks before and after the work.
 */
package app.dialog.res;

import android.view.Gravity;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.uilib.dialog.ZZAlert;

@NBSInstrumented
public class MessageGravityRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ZZAlert.Builder config;
    /**
     * Transient, so it is not serialized. It is created in the constructor, and run tolerates it
     * being null before and after the work.
     */
    public transient NBSRunnableInspect runnableInspect;

    public MessageGravityRunnable(ZZAlert.Builder config) {
        this.config = config;
        this.runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        NBSRunnableInspect preInspect = this.runnableInspect;
        if (preInspect != null) {
            preInspect.preRunMethod();
        }
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10909, new Class[0], Void.TYPE).isSupported) {
            // 多行消息靠左，单行消息居中
            if (((TextView) this.config.contentView.findViewById(R.id.zz_alert_message)).getLineCount() > 1) {
                ((TextView) this.config.contentView.findViewById(R.id.zz_alert_message)).setGravity(Gravity.LEFT);
            } else {
                ((TextView) this.config.contentView.findViewById(R.id.zz_alert_message)).setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }
        NBSRunnableInspect sufInspect = this.runnableInspect;
        if (sufInspect != null) {
            sufInspect.sufRunMethod();
        }
    }
}
