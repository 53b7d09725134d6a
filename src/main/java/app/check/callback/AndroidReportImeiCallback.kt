/*
 * Handles the network response for the Android IMEI check. Errors and failures dismiss the
 * fragment's loading dialog and show a toast; the failure toast uses the server's message when
 * there is one. On success the payload is treated as an ImeiCheckResultVo. A trace event is
 * started on a new thread through CheckTraceTask, and then the whole object is serialized to JSON
 * and routed to the core/android_report page.
 */
package app.check.callback

import android.content.Context
import app.toast.ToastBuilder
import app.toast.ToastStyle
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment
import com.ralsavex.huntersopentandard.business.check.vo.ImeiCheckResultVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.zzrouter.vo.RouteBus
import app.info.locator.ServiceLocator
import app.router.UrlRouter

class AndroidReportImeiCallback(
    private val androidFragment: AndroidCheckFragment
) : ZZCallback<Any>(androidFragment) {

    override fun onError(throwable: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any?>(throwable), this, changeQuickRedirect, false, 2763, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        androidFragment.loadingDialog?.let { it.dismiss() }
        ToastBuilder.make("网络错误，请稍后重试~", ToastStyle.DEFAULT).show()
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 2762, arrayOf<Class<*>>(Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        androidFragment.loadingDialog?.let { it.dismiss() }
        // A null or empty errMsg falls back to a fixed network-error text.
        ToastBuilder.make(if (errMsg.isNullOrEmpty()) "网络错误，请稍后重试～" else errMsg, ToastStyle.ERROR).show()
    }

    override fun onSuccess(data: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 2764, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // The callback is typed to Any, so the payload is cast here. A null payload passes the
        // cast, while a payload of another type throws ClassCastException. A second PatchProxy
        // check then guards the typed handling.
        val imeiCheckResultVo = data as ImeiCheckResultVo?
        if (PatchProxy.proxy(arrayOf<Any?>(imeiCheckResultVo), this, changeQuickRedirect, false, 2761, arrayOf<Class<*>>(ImeiCheckResultVo::class.java), Void.TYPE).isSupported) {
            return
        }
        androidFragment.loadingDialog?.dismiss()

        // Report the trace event on a background thread
        val fragment = androidFragment
        val context = fragment.context
        // This check uses AndroidCheckFragment's own redirect, so a patch of the fragment's trace
        // method can replace the thread start below.
        if (!PatchProxy.proxy(arrayOf<Any?>(context, "hunter_inspection_kit", "get_android_report_success"), fragment, AndroidCheckFragment.changeQuickRedirect, false, 2747, arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            // The trace runs on its own thread, so the page jump below does not wait for it.
            Thread(CheckTraceTask(fragment, "hunter_inspection_kit", "get_android_report_success", context)).start()
        }

        Gson().toJson(imeiCheckResultVo)
        val bus: RouteBus = UrlRouter.newBus()
        bus.module = "core"
        bus.page = "android_report"
        bus.action = "jump"
        // Gson writes a null result as the JSON text null, and that text is what the report page
        // receives as reportData.
        bus.putString("reportData", Gson().toJson(imeiCheckResultVo))
            .jumpFromContext(ServiceLocator.appContext.getApplicationContext())
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
