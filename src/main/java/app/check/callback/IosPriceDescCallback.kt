/*
 * Handles the price description response for IOSReportFragment. Errors and failures show an error
 * toast, and the failure toast prefers errMsg. On success, a non-null PriceDescVo whose
 * priceTips.isShowContent() returns 1 is shown in a price dialog. The dialog is hosted by the
 * IosReportActivity that owns the report detail view. Any other value, or a null body, shows
 * nothing.
 */
package app.check.callback

import app.toast.ToastBuilder
import app.toast.ToastStyle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.activity.IosReportActivity
import com.ralsavex.huntersopentandard.business.check.fragment.IOSReportFragment
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportInfoView
import com.ralsavex.huntersopentandard.business.check.vo.PriceDescVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import app.dialog.helper.LoadingDialogHelper

class IosPriceDescCallback(
    private val reportFragment: IOSReportFragment
) : ZZCallback<PriceDescVo>(reportFragment) {

    override fun onError(throwable: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any?>(throwable), this, changeQuickRedirect, false, 3023, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        ToastBuilder.make(  "网络错误，请稍后重试～", ToastStyle.ERROR).show()
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 3022, arrayOf<Class<*>>(Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null or empty errMsg falls back to the same fixed text that onError shows.
        ToastBuilder.make(if (errMsg.isNullOrEmpty()) "网络错误，请稍后重试～" else errMsg, ToastStyle.ERROR).show()
    }

    override fun onSuccess(data: PriceDescVo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 3024, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        val priceDescVo = data as PriceDescVo?
        if (PatchProxy.proxy(arrayOf<Any?>(priceDescVo), this, changeQuickRedirect, false, 3021, arrayOf<Class<*>>(PriceDescVo::class.java), Void.TYPE).isSupported) {
            return
        }
        priceDescVo?.also {
            // The dialog opens only when the value is exactly 1; for example, 0 skips it without
            // any message.
            if (it.priceTips.isShowContent() == 1) {
                val detailView = reportFragment.mRlReportDetail
                // This guard uses IPhoneReportInfoView's redirect, so a patch on the detail view
                // can take over showing the dialog.
                if (!PatchProxy.proxy(arrayOf<Any?>(it), detailView, IPhoneReportInfoView.changeQuickRedirect, false, 3551, arrayOf<Class<*>>(PriceDescVo::class.java), Void.TYPE).isSupported) {
                    // The detail view's context must be an IosReportActivity; any other context
                    // makes this cast throw ClassCastException.
                    LoadingDialogHelper.showPriceDialog(detailView.context as IosReportActivity, it)
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
