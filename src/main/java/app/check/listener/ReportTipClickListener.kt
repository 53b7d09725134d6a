/*
 * On tap, shows the message of the report's ROM item as a toast. The work sits behind the patch
 * check and inside the click instrumentation enter/exit pair.
 */
package app.check.listener

import android.view.View

import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportInfoView

import app.toast.ToastBuilder
import app.toast.ToastStyle

/**
 * ROM 检测项提示点击类
 */
class ReportTipClickListener(val reportView: IPhoneReportInfoView) : View.OnClickListener {
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // 热修复补丁已处理时直接返回
        if (PatchProxy.proxy(arrayOf(reportView,v),
                        null,
                        IPhoneReportInfoView.changeQuickRedirect,
                        true,
                        3562,
                        arrayOf(IPhoneReportInfoView::class.java,View::class.java),
                        Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            // Yields null when reportDto or romItem is null, and that null goes straight to the
            // toast builder.
            val message = reportView.reportDto?.romItem?.message
            ToastBuilder.make(message, ToastStyle.defaultStyle).show()
            // Exit runs on this path too, so both return paths close the enter call.
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
