package app.check.callback

import app.info.locator.AppContext
import app.info.locator.ServiceLocator
import app.router.UrlRouter
import app.toast.ToastBuilder
import app.toast.ToastStyle
import com.google.gson.Gson
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment
import com.ralsavex.huntersopentandard.business.check.vo.ImeiCheckResultVo
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.module.network.retrofitzz.ZZCallback

/**
 * Answer to the serial-number report request of a cable-read Android phone. Every outcome closes
 * the fragment's loading dialog; a report opens the Android report page like the IMEI check does.
 */
class SnCheckCallback(private val fragment: AndroidCheckFragment) : ZZCallback<ImeiCheckResultVo>() {

    override fun onSuccess(data: ImeiCheckResultVo?) {
        fragment.loadingDialog?.dismiss()
        if (data == null) {
            ToastBuilder.make("暂无数据", ToastStyle.ERROR).show()
            return
        }
        LegoUtil.trace("page_check", "action_android_check_success")
        val bus = UrlRouter.newBus()
        bus.module = "core"
        bus.page = "android_report"
        bus.action = "jump"
        bus.putString("reportData", Gson().toJson(data))
            .jump3((ServiceLocator.appContext as AppContext).getApplicationContext())
    }

    override fun onFail(errCode: Int, msg: String?) {
        fragment.loadingDialog?.dismiss()
        ToastBuilder.make(if (msg.isNullOrEmpty()) "网络错误，请求报告失败，请稍后重试." else msg, ToastStyle.ERROR).show()
    }

    override fun onError(throwable: Throwable) {
        fragment.loadingDialog?.dismiss()
        ToastBuilder.make("网络错误，请求报告失败，请稍后重试.", ToastStyle.ERROR).show()
    }
}
