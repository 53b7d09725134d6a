/*
 * Stateless click listener that opens the user settings page through the URL router, jumping from
 * ServiceLocator's top activity. Each click is reported to auto-tracking and bracketed by NBS
 * enter and exit calls.
 */
package app.bootstrap;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.MainActivity;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.info.locator.ServiceLocator;
import app.router.UrlRouter;

/**
 * 点击设置按钮
 */
public final class SettingClickListener implements View.OnClickListener {

    /**
     * Single shared instance, usable for any number of views since it holds no fields.
     */
    public static final SettingClickListener instance = new SettingClickListener();

    @Override
    public final void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // On the redirect path, exit is called before returning so it stays paired with the
        // earlier enter call.
        if (PatchProxy.proxy(new Object[]{v}, null, MainActivity.changeQuickRedirect, true, 2461, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        RouteBus e2 = UrlRouter.create();
        e2.module = "core";
        e2.page = "user_setting";
        e2.action = "jump";
        // The top activity is looked up at click time, so the page opens from whichever activity
        // is in front then.
        e2.jump(ServiceLocator.context.getTopActivity());
        NBSActionInstrumentation.onClickEventExit();
    }

}
