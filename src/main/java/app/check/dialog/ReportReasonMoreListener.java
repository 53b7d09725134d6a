/*
 * Opens the report-reason page when the more-info text of the report-failure dialog is clicked: it
 * logs a trace event, then fills in a route and jumps to it from the application context.
 */
package app.check.dialog;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntertools.lego.LegoUtil;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.info.locator.ServiceLocator;
import app.router.UrlRouter;

/**
 * 报告失败弹窗中“查看更多”的点击监听
 */
public final class ReportReasonMoreListener implements View.OnClickListener {

    /**
     * One shared, stateless instance with no dialog reference, so ReportFailedDialog can attach it
     * to any number of views.
     */
    public static final ReportReasonMoreListener instance = new ReportReasonMoreListener();

    @Override
    public final void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The patch check is made as a static call with no target object, using
        // ReportFailedDialog's redirect field.
        if(PatchProxy.proxy(new Object[]{v},null, ReportFailedDialog.changeQuickRedirect,true,3870,new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        LegoUtil.trace("page_report_reason_dialog", "action_report_reason_click_more");

        // Module, page and action are all set on the route before jumpFromContext. The application
        // context is used because the listener has no dialog or activity of its own.
        RouteBus routeBus = UrlRouter.getRouteBus();
        routeBus.module = "core";
        routeBus.page = "reportReason";
        routeBus.action = "jump";
        routeBus.jumpFromContext(ServiceLocator.appContext.getContext());
        NBSActionInstrumentation.onClickEventExit();
    }
}
