/*
 * Click listener that builds a qrCodeDialog through DialogBuilder, with the report number shown on
 * the detail view as its content, and shows it on the top activity. Content, layout parameters and
 * callback are all set on the builder before show, which is the last step.
 */
package app.check.listener

import android.app.Activity
import android.view.View
import app.dialog.builder.DialogBuilder
import app.dialog.model.AlertContentParams
import app.dialog.model.AlertLayoutParams
import app.info.locator.ServiceLocator
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportDetailView

/**
 * 查询结果检测详情-点击二维码
 */
class ReportDetailQrClick(val detailView: IPhoneReportDetailView) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(arrayOf<Any?>(detailView, v), null, IPhoneReportDetailView.changeQuickRedirect, true, 3524,
                arrayOf<Class<*>>(IPhoneReportDetailView::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        val dialog = DialogBuilder.create()
        dialog.type = "qrCodeDialog"
        val contentParams = AlertContentParams<Any>()
        // The content is the displayed tvReportNo text at click time, not a model field.
        contentParams.content = detailView.binding.tvReportNo.text.toString()
        dialog.contentParams = contentParams
        val layoutParams = AlertLayoutParams()
        layoutParams.cancelable = false
        layoutParams.canceledOnTouchOutside = true
        layoutParams.position = 0
        dialog.layoutParams = layoutParams
        dialog.callback = NoOpQrCodeDialogCallback()
        val activity: Activity? = ServiceLocator.appContext.getTopActivity()
        // The top activity must be a non-null BaseActivity, since its supportFragmentManager hosts
        // the dialog.
        dialog.show((activity as BaseActivity).supportFragmentManager)
        NBSActionInstrumentation.onClickEventExit()
    }
}
