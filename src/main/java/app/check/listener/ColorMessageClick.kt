/*
 * Click listener that passes the color item message from the info view's report data to
 * trackClickString in error style, between instrumentation enter and exit calls.
 */
package app.check.listener

import android.view.View
import app.text.trackClickString
import app.toast.ToastStyle
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportInfoView

/**
 * 检测信息结果，颜色检测文案点击
 */
class ColorMessageClick(val infoView: IPhoneReportInfoView) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // If PatchProxy reports the call supported, the body is skipped, yet onClickEventExit
        // still runs so each enter has its exit.
        if (PatchProxy.proxy(arrayOf<Any?>(infoView, v), null, IPhoneReportInfoView.changeQuickRedirect, true, 3564,
                arrayOf<Class<*>>(IPhoneReportInfoView::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // A null report, color item or message still makes the call, with an empty string.
        trackClickString(infoView.reportDto?.colorItem?.message.orEmpty(), ToastStyle.error)
        NBSActionInstrumentation.onClickEventExit()
    }
}
