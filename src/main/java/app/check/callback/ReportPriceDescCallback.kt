/*
 * Mirrors ArtificialPriceDescCallback but is bound to an AndroidReportFragment. Request errors and
 * failures show a network-error toast, and a PriceDescVo whose tips ask for content opens the
 * price dialog on the report activity. Each handler defers to a patch first when the shared
 * changeQuickRedirect supplies one.
 */
package app.check.callback

import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.activity.AndroidCheckReportActivity
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment
import com.ralsavex.huntersopentandard.business.check.vo.PriceDescVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import app.dialog.helper.LoadingDialogHelper
import app.toast.ToastBuilder
import app.toast.ToastStyle

class ReportPriceDescCallback(reportFragment: AndroidReportFragment) : ZZCallback<Any>(reportFragment) {
    /**
     * Held so that rxShowTips can reach the hosting activity through the fragment's context.
     */
    val reportFragment: AndroidReportFragment

    init {
        this.reportFragment = reportFragment
    }

    override fun onError(throwable: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any?>(throwable), this, changeQuickRedirect, false, 2819, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        ToastBuilder.make("网络错误，请稍后重试～", ToastStyle.ERROR).show()
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 2818, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A non-empty server message takes precedence; otherwise the onError text is reused.
        ToastBuilder.make(if (errMsg.isNullOrEmpty()) "网络错误，请稍后重试～" else errMsg, ToastStyle.ERROR).show()
    }

    override fun onSuccess(obj: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(obj), this, changeQuickRedirect, false, 2820, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // A non-null response that is not a PriceDescVo makes this cast throw.
        rxShowTips(obj as PriceDescVo?)
    }

    private fun rxShowTips(priceDescVo: PriceDescVo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(priceDescVo), this, changeQuickRedirect, false, 2817, arrayOf<Class<*>>(PriceDescVo::class.java), Void.TYPE).isSupported) {
            return
        }
        if (priceDescVo == null) return
        val fragment: Fragment = reportFragment

        // Only a flag of 1 opens the dialog; the cast below requires the fragment to be attached
        // to an AndroidCheckReportActivity.
        if (priceDescVo.priceTips.isShowContent() == 1) {
            LoadingDialogHelper.showPriceDialog(fragment.context as AndroidCheckReportActivity, priceDescVo)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
