/*
 * Receives the quotation price-info response for an AndroidReportFragment and shows it in the
 * fragment's quotationView. Errors and failures only show a toast with a template-load failure
 * text: a warning on onError, and an error carrying the server message, if any, on onFail. Each
 * method returns first when a patch registered in changeQuickRedirect handles it.
 */
package app.check.callback

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment
import com.ralsavex.huntersopentandard.business.check.vo.PriceInfoVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import app.toast.ToastBuilder
import app.toast.ToastStyle

class QuotationInfoCallback(reportFragment: AndroidReportFragment) : ZZCallback<Any>(reportFragment) {
    val reportFragment: AndroidReportFragment = reportFragment

    override fun onError(throwable: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any?>(throwable), this, changeQuickRedirect, false, 2823,
                        arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        ToastBuilder.make("获取功能项模版失败，请重试~", ToastStyle.WARNING).show()
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this,
                        changeQuickRedirect, false, 2822, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, String::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        // A null or empty errMsg falls back to the fixed failure text.
        ToastBuilder.make(if (errMsg.isNullOrEmpty()) "获取功能项模版失败，请重试～" else errMsg, ToastStyle.ERROR).show()
    }

    override fun onSuccess(obj: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(obj), this,
                        changeQuickRedirect, false, 2824, arrayOf<Class<*>>(Any::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        // obj must be a PriceInfoVo or null, or the cast throws.
        onRequestSuccess(obj as PriceInfoVo?)
    }

    private fun onRequestSuccess(data: PriceInfoVo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 2821, arrayOf<Class<*>>(PriceInfoVo::class.java), Void.TYPE).isSupported) {
            return
        }
        // There is no null check here: a null data still makes the view visible and is passed to
        // bindPriceInfo, together with the fragment's extraText2 and extraText and three empty
        // strings.
        reportFragment.quotationView.visibility = View.VISIBLE
        (reportFragment.quotationView).bindPriceInfo(data, reportFragment.extraText2, reportFragment.extraText, "", "", "")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
