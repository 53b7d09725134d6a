/*
 * Click listener that copies the IMEI shown on the detail view to the clipboard and reports
 * success on the top activity.
 */
package app.check.listener

import android.view.View
import app.info.locator.ServiceLocator
import app.text.trackActivityClick
import app.toast.ToastStyle
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportDetailView

/**
 * 检测详情-imei 复制
 */
class ImeiCopyClick(val detailView: IPhoneReportDetailView) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // A supported PatchProxy result ends the click early, after the matching exit call.
        if (PatchProxy.proxy(arrayOf<Any?>(detailView, v), null, IPhoneReportDetailView.changeQuickRedirect, true, 3522,
                arrayOf<Class<*>>(IPhoneReportDetailView::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // The text is read from the tvImei view at click time, so whatever the view currently
        // shows is copied; trackActivityClick on the top activity then shows the success text in
        // success style.
        ServiceLocator.clipboard.copyText(detailView.binding.tvImei.text.toString() )
        (ServiceLocator.appContext.getTopActivity()).trackActivityClick("imei复制成功", ToastStyle.success)
        NBSActionInstrumentation.onClickEventExit()
    }
}
