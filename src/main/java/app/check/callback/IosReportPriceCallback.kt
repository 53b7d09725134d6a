package app.check.callback

import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.huntersopentandard.business.check.fragment.IOSReportFragment
import com.ralsavex.huntersopentandard.business.check.vo.PriceInfoVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import app.toast.ToastBuilder
import app.toast.ToastStyle

/**
 * Receives the price items of the iPhone's model (Apple brand 10530, queried in
 * IosReportInfoCallback) and hands them to the report view's quotation. Failures only toast.
 */
class IosReportPriceCallback(private val iosFragment: IOSReportFragment) : ZZCallback<PriceInfoVo>(iosFragment) {

    override fun onError(throwable: Throwable) {
        ToastBuilder.make("获取功能项模版失败，请重试~", ToastStyle.WARNING).show()
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        ToastBuilder.make(if (errMsg.isNullOrEmpty()) "获取功能项模版失败，请重试～" else errMsg, ToastStyle.ERROR).show()
    }

    override fun onSuccess(data: PriceInfoVo?) {
        iosFragment.mRlReportDetail.loadQuotation(data, "10530", iosFragment.extraText)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
