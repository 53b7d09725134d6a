/*
 * On tap, opens the detailed report page. The report view's current reportDto is serialized to
 * JSON with Gson and passed as the reportData string of a route built for module core, page
 * ios_report_detail and action jump.
 */
package app.check.listener

import android.view.View

import com.google.gson.Gson
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportInfoView

import app.router.UrlRouter
import app.info.locator.ServiceLocator

/**
 * 报告详情点击
 */
class ReportDetailClickListener(val reportView: IPhoneReportInfoView) : View.OnClickListener {

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // 热修复补丁已处理时直接返回
        if (PatchProxy.proxy(arrayOf(reportView, v),
                        null,
                        IPhoneReportInfoView.changeQuickRedirect,
                        true,
                        3571,
                        arrayOf(IPhoneReportInfoView::class.java, View::class.java),
                        Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }

        // 点击埋点
        AutoTrackClick.autoTrackOnClick(v)

        // 查看详细报告
        val jsonString = Gson().toJson(reportView.reportDto)
        // The route fields are set inside apply before the parameter is added and jump is called.
        // A null reportDto does not fail here, because Gson turns it into the text null.
        val routeBus = UrlRouter.createBus().apply {
            module = "core"
            page = "ios_report_detail"
            action = "jump"
        }
        // The jump uses the context from ServiceLocator rather than the
        // clicked view's context.
        routeBus.putString("reportData", jsonString).jump(ServiceLocator.appContext.context)
        NBSActionInstrumentation.onClickEventExit()
    }
}
