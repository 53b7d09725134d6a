/*
 * Click listener that reads the selected model's reference price from the info view and opens the
 * calculate-price dialog with it as an Int.
 */
package app.check.listener

import android.view.View
import app.check.util.CalculatePriceDialogHelper
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportInfoView

/**
 * 将参考价传给计算价格对话框
 */
class ReferencePriceClick(val infoView: IPhoneReportInfoView) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(arrayOf<Any?>(infoView, v), null, IPhoneReportInfoView.changeQuickRedirect, true, 3575,
                arrayOf<Class<*>>(IPhoneReportInfoView::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)

        // A null selected model, price info or reference price yields null, which the next line
        // turns into 0, so the dialog opens even with nothing selected.
        val refPrice=infoView.selectedModel?.totalPriceInfo?.referencePrice?.toInt()
        CalculatePriceDialogHelper.instance.showCalculatePriceDialog(refPrice?: 0)
        NBSActionInstrumentation.onClickEventExit()
    }
}
