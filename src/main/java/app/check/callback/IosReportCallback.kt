/*
 * Receives the quotation response for the iOS report screen and passes the price data to the
 * report detail view. Network errors and server failures each show an error toast. Only onError
 * clears the detail view's pendingFlag, and onFail leaves it unchanged.
 */
package app.check.callback

import app.toast.ToastBuilder
import app.toast.ToastStyle
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.huntersopentandard.business.check.fragment.IOSReportFragment
import com.ralsavex.huntersopentandard.business.check.vo.PriceInfoVo
import com.ralsavex.module.network.retrofitzz.ZZCallback

class IosReportCallback(private val fragment: IOSReportFragment) : ZZCallback<Any>(fragment) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onError(throwable: Throwable) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(throwable), this, changeQuickRedirect, false, 3027, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        // The flag is cleared before the toast, so the detail view is no longer marked pending
        // even if showing the toast fails.
        fragment.mRlReportDetail.pendingFlag = false
        ToastBuilder.make("网络错误，请稍后重试", ToastStyle.ERROR).show()
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 3026, arrayOf<Class<*>>(Int::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A response code of -2 gets its own login-expired message, and errMsg is ignored in that
        // case.
        if (respCode == -2) {
            ToastBuilder.make("登录过期，请重新登录～", ToastStyle.ERROR).show()
            return
        }
        // A null or empty server message falls back to the default failure text for the template
        // request.
        ToastBuilder.make(errMsg.takeIf { !it.isNullOrEmpty() } ?: "获取功能项模版失败，请重试～", ToastStyle.ERROR).show()
    }

    override fun onSuccess(o: Any?) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 3028, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // The cast accepts null, so loadQuotation may receive a null bean.
        val bean = o as PriceInfoVo?
        if (!com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(bean), this, changeQuickRedirect, false, 3025, arrayOf<Class<*>>(PriceInfoVo::class.java), Void.TYPE).isSupported) {
            // The quotation is loaded with the fragment's extraText as its last argument,
            // alongside the fixed code string.
            fragment.mRlReportDetail.loadQuotation(bean, "10530", fragment.extraText)
        }
    }


}
