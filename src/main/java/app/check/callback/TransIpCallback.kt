/*
 * Handles the TransIpInfoVo response for the Android check screen. Errors and failures show an
 * error toast, using the server message when it is non-empty. A success only casts the response
 * and keeps nothing.
 */
package app.check.callback

import app.toast.ToastBuilder
import app.toast.ToastStyle
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment
import com.ralsavex.huntersopentandard.business.check.vo.TransIpInfoVo
import com.ralsavex.module.network.retrofitzz.ZZCallback

/**
 * The fragment may be null and is passed straight to ZZCallback, and this class keeps no reference
 * of its own to it.
 */
class TransIpCallback(fragment: AndroidCheckFragment?) : ZZCallback<Any>(fragment) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onError(throwable: Throwable) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(throwable), this, changeQuickRedirect, false, 2772, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        ToastBuilder.make("网络错误，请稍后重试～", ToastStyle.ERROR).show()
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 2771, arrayOf<Class<*>>(Int::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null or empty errMsg falls back to the same network-error text that onError shows.
        ToastBuilder.make(errMsg.takeIf { !it.isNullOrEmpty() } ?: "网络错误，请稍后重试～", ToastStyle.ERROR).show()
    }

    override fun onSuccess(o: Any?) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 2773, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // The cast lets null through and throws ClassCastException for a non-null value of any
        // other type. No field or view is updated.
        o as TransIpInfoVo?
    }
}
