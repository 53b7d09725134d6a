/*
 * Handles the response of a price-description request made for an ArtificialCheckFragment. Errors
 * and failures become error toasts, and a successful PriceDescVo may open a price dialog on the
 * hosting report activity. Every method first asks the Robust PatchProxy whether a patch,
 * installed through the shared static changeQuickRedirect, handles the call, and returns at once
 * if so. onSuccess passes the cast result to rxShowTips, which does the null and flag checks.
 */
package app.check.callback

import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.activity.AndroidCheckReportActivity
import com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment
import com.ralsavex.huntersopentandard.business.check.vo.PriceDescVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import app.dialog.helper.LoadingDialogHelper
import app.toast.ToastBuilder
import app.toast.ToastStyle

class ArtificialPriceDescCallback(artificialCheckFragment: ArtificialCheckFragment) :
    ZZCallback<Any>(artificialCheckFragment) {
    /**
     * The fragment is kept for rxShowTips, which needs its context to reach the hosting activity.
     */
    val artificialFragment: ArtificialCheckFragment

    init {
        artificialFragment = artificialCheckFragment
    }

    override fun onError(throwable: Throwable) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(throwable),
                this,
                changeQuickRedirect,
                false,
                2854,
                arrayOf<Class<*>>(Throwable::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        ToastBuilder.make("网络错误，请稍后重试～", ToastStyle.ERROR).show()
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(respCode, errMsg),
                this,
                changeQuickRedirect,
                false,
                2853,
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A non-empty server message is shown as is; a null or empty message falls back to the
        // same network-error text that onError uses.
        ToastBuilder.make(if (errMsg.isNullOrEmpty()) "网络错误，请稍后重试～" else errMsg, ToastStyle.ERROR).show()
    }

    override fun onSuccess(obj: Any?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(obj),
                this,
                changeQuickRedirect,
                false,
                2855,
                arrayOf<Class<*>>(Any::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // obj must be a PriceDescVo or null; any other type makes this cast throw.
        rxShowTips(obj as PriceDescVo?)
    }

    private fun rxShowTips(priceDescVo: PriceDescVo?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(priceDescVo),
                this,
                changeQuickRedirect,
                false,
                2852,
                arrayOf<Class<*>>(PriceDescVo::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (priceDescVo == null) return
        val fragment: Fragment = artificialFragment

        // The dialog opens only when isShowContent() returns 1; any other value ends the callback
        // with nothing shown. The fragment must be attached to an AndroidCheckReportActivity at
        // that point, because its context is cast to that type.
        if (priceDescVo.priceTips.isShowContent() == 1) {
            LoadingDialogHelper.showPriceDialog(fragment.context as AndroidCheckReportActivity, priceDescVo)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
