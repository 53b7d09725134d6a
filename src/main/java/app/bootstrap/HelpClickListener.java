/*
 * Click listener that opens the user help page through the URL router, using the stored
 * MainActivity as the context for the jump. Each click is reported to auto-tracking first, and the
 * whole handler is bracketed by NBS click-event enter and exit calls.
 */
package app.bootstrap;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.MainActivity;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.UrlRouter;

import java.util.Objects;

/**
 * 点击帮助反馈按钮
 */
public final class HelpClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        NBSActionInstrumentation.onClickEventEnter(v);
        // When the redirect handles the click, exit is still called before returning, so every
        // enter call is matched by an exit call.
        if (PatchProxy.proxy(new Object[]{v}, activity, MainActivity.changeQuickRedirect, false, 2465, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // The route is addressed by module, page and action, and jump runs only after all three
        // are set.
        RouteBus e2 = UrlRouter.create();
        e2.module = "core";
        e2.page = "user_help";
        e2.action = "jump";
        e2.jump(activity);
        NBSActionInstrumentation.onClickEventExit();
    }

    public HelpClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
