/*
 * Stateless click listener that sends the user to the login screen only when LoginManager reports
 * no logged-in user. Each click is reported to auto-tracking and bracketed by NBS enter and exit
 * calls.
 */
package app.bootstrap;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.login.activity.LoginActivity;
import com.ralsavex.huntersopentandard.MainActivity;

import app.login.LoginManager;
import app.info.locator.ServiceLocator;

public final class LoginClickListener implements View.OnClickListener {

    /**
     * One shared instance serves every view, since the listener holds no fields.
     */
    public static final LoginClickListener instance = new LoginClickListener();

    @Override
    public final void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Passes null as the target with the flag true, the same form the static helpers in this
        // document use, because there is no instance here.
        if (PatchProxy.proxy(new Object[]{v}, null, MainActivity.changeQuickRedirect, true, 2463, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (!LoginManager.getInstance().isLoggedIn()) {
            // The application context from ServiceLocator is used, not the clicked view's context.
            // The 0 is passed through unchanged.
            LoginActivity.JumpToLoginActivity(ServiceLocator.context.getContext(), 0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
