/*
 * Dialog callback for the login page. When the dialog reports position 1003, it marks the read-tip
 * selector as selected and, 300 ms later, clicks the WeChat icon in code. Every other position
 * does nothing. The delayed runnable brackets its body with NBSRunnableInspect pre and post calls.
 */
package app.login.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.hunter.login.fragment.LoginFragment;
import app.dialog.res.entity.DialogCallbackEntity;
import app.core.widget.dialog.callback.DialogSubscriber;

public class LoginAutoSubmitHandler extends DialogSubscriber {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoginFragment loginFragment;

    public LoginAutoSubmitHandler(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void callback(DialogCallbackEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1865, new Class[]{DialogCallbackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entity.position == 1003) {
            // Selected first, so the selector is already set when the delayed click runs.
            loginFragment.readTipSelectButton.setSelected(true);
            // Posted on the icon's own view with a 300 millisecond delay instead of clicking at
            // once.
            loginFragment.wechatIcon.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Created with each runnable instance; the null checks below guard its pre and
                // post calls.
                public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

                @Override
                public void run() {
                    if (runnableInspect != null) {
                        runnableInspect.preRunMethod();
                    }
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1866, new Class[0], Void.TYPE).isSupported) {
                        // The post call is also made on the patched early return, so each pre call
                        // stays paired with a post call.
                        if (runnableInspect != null) {
                            runnableInspect.sufRunMethod();
                        }
                        return;
                    }
                    // Goes through the icon's normal click handling, as a user tap would.
                    loginFragment.wechatIcon.performClick();
                    if (runnableInspect != null) {
                        runnableInspect.sufRunMethod();
                    }
                }
            }, 300L);
        }
    }
}
