/*
 * Reacts to the result of an Android check report request made for AndroidCheckFragment. Both
 * callbacks first let a hot patch take over through PatchProxy. They then dismiss the fragment's
 * loading dialog if there is one. A failure payload is parsed as CheckResultVo JSON and its msg is
 * shown as an error toast. A success payload is parsed as AndroidReportVo, traced, and its data is
 * sent as JSON to the core/android_report page.
 */
package app.check.callback

import app.toast.ToastBuilder
import app.toast.ToastStyle
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment
import com.ralsavex.huntersopentandard.business.check.vo.AndroidReportVo
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.huntertools.listener.ReportListener
import com.ralsavex.huntertools.vo.CheckResultVo
import com.ralsavex.zzrouter.vo.RouteBus
import app.base.prefs.ServiceRegistry
import app.info.locator.ServiceLocator
import app.router.UrlRouter

class AndroidCheckReportListener(
    private val checkFragment: AndroidCheckFragment
) : ReportListener {

    override fun onFailed(failMsg: String?) {
        // When a patch is installed in changeQuickRedirect and supports this method, PatchProxy
        // runs the patch instead and the body below is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(failMsg), this, changeQuickRedirect, false, 2760, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        checkFragment.loadingDialog?.also {
            it.dismiss()
        }
        val msg = Gson().fromJson(failMsg, CheckResultVo::class.java).msg
        // A message that the captcha checker flags is replaced by a fixed network-error text; any
        // other msg is shown as the server sent it.
        if (ServiceLocator.captchaUrlChecker.isCaptchaRequired(msg, false)) {
            ToastBuilder.make("网络错误，请求报告失败，请稍后重试.", ToastStyle.ERROR).show()
        } else {
            ToastBuilder.make(msg, ToastStyle.ERROR).show()
        }

    }

    override fun onSuccess(reportData: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(reportData), this, changeQuickRedirect, false, 2759, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        checkFragment.loadingDialog?.let { it.dismiss() }
        // A payload the json helper judges empty stops here with a toast, so no trace event and no
        // navigation happen.
        if (ServiceRegistry.getJsonHelper().isEmptyData(reportData, true)) {
            ToastBuilder.make("暂无数据", ToastStyle.ERROR).show()
            return
        }
        LegoUtil.trace("page_check", "action_android_check_success")
        val jb = Gson().fromJson(reportData, AndroidReportVo::class.java)
        val bus: RouteBus = UrlRouter.newBus()
        bus.module = "core"
        bus.page = "android_report"
        bus.action = "jump"
        // Only jb.data is passed on, serialized again under the key reportData. The jump uses the
        // application context, not the fragment's own context.
        bus.putString("reportData", Gson().toJson(jb.data))
            .jumpFromContext(ServiceLocator.appContext.getApplicationContext())
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
