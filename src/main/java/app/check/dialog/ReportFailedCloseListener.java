/*
 * Closes the report-failure dialog when its close icon is clicked. It first passes the click to
 * auto-tracking and logs a trace event, and the whole handler sits inside paired instrumentation
 * enter and exit calls.
 */
package app.check.dialog;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntertools.lego.LegoUtil;

/**
 * 报告失败弹窗关闭按钮的点击监听
 */
public final class ReportFailedCloseListener implements View.OnClickListener {

    public final ReportFailedDialog dialog;

    public ReportFailedCloseListener(ReportFailedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if(PatchProxy.proxy(new Object[]{v},dialog, ReportFailedDialog.changeQuickRedirect,false,3871,new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // The close-click trace is logged before closeDialog, so it is recorded whenever the
        // default handler runs but not when a hot patch takes over.
        LegoUtil.trace("page_report_reason_dialog", "action_report_reason_click_close");
        dialog.closeDialog();
        NBSActionInstrumentation.onClickEventExit();
    }
}
