/*
 * Shared click listener that auto-tracks the click, logs a trace event for the check page, and
 * then routes to the manual check page of the core module.
 */
package app.check.callback;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment;
import com.ralsavex.huntertools.lego.LegoUtil;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.info.locator.ServiceLocator;
import app.router.UrlRouter;

public final class ManualCheckClickListener implements View.OnClickListener {
    public static final ManualCheckClickListener INSTANCE = new ManualCheckClickListener();

    @Override
    public final void onClick(View view) {
        ChangeQuickRedirect changeQuickRedirect = AndroidCheckFragment.changeQuickRedirect;
        NBSActionInstrumentation.onClickEventEnter(view);
        // If a patch handles the click, the tracking, trace and route are all skipped, but the
        // instrumentation exit still runs.
        if (PatchProxy.proxy(new Object[]{view}, null, AndroidCheckFragment.changeQuickRedirect, true, 2756, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        LegoUtil.trace("page_check", "action_android_hand_click");
        RouteBus con = UrlRouter.create();
        // module, page and action are all set before jump(context) performs the route.
        con.module = "core";
        con.page = "manualCheck";
        con.action = "jump";
        // The route is started with the application context held by ServiceLocator, not with the
        // clicked view's context.
        con.jump(ServiceLocator.appContext.getContext());
        NBSActionInstrumentation.onClickEventExit();
    }
}
