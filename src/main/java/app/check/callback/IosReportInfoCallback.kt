/*
 * Processes the iOS business report and then chains a price query. Each reportInfo entry whose
 * result starts with modelId sets fragment.extraText. Every other entry hands the whole report to
 * ReportResultCache for parsing. After that, the price items are requested through CheckApi and
 * answered by IosReportCallback. onError also resets the detail view's pendingFlag, which onFail
 * leaves unchanged.
 */
package app.check.callback

import app.toast.ToastBuilder
import app.toast.ToastStyle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.fragment.IOSReportFragment
import com.ralsavex.huntersopentandard.business.check.vo.BusinessReportVo
import com.ralsavex.huntersopentandard.business.check.vo.PriceInfoVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import app.check.api.CheckApi
import app.check.util.ReportResultCache
import app.network.call.NetworkHolder

/**
 * Handles the iOS report info response, then requests the price for fragment.extraText (the model id) even when the
 * body is null.
 */
class IosReportInfoCallback(
    private val iosFragment: IOSReportFragment
) : ZZCallback<BusinessReportVo>(iosFragment) {

    override fun onError(throwable: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any?>(throwable), this, changeQuickRedirect, false, 3019, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        // pendingFlag is reset on transport errors; the onFail path below leaves it as it is.
        iosFragment.mRlReportDetail.pendingFlag = false
        ToastBuilder.make( "网络错误，请稍后重试", ToastStyle.ERROR).show()
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 3018, arrayOf<Class<*>>(Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null or empty errMsg falls back to a fixed text.
        ToastBuilder.make(if (errMsg.isNullOrEmpty()) "获取映射失败，请重试～" else errMsg, ToastStyle.ERROR).show()
    }

    override fun onSuccess(data: BusinessReportVo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 3020, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        val baseReportVaO = data as BusinessReportVo?
        if (PatchProxy.proxy(arrayOf<Any?>(baseReportVaO), this, changeQuickRedirect, false, 3017, arrayOf<Class<*>>(BusinessReportVo::class.java), Void.TYPE).isSupported) {
            return
        }
        baseReportVaO?.also {
            // An empty reportInfo skips the loop, so extraText keeps its earlier value for the
            // price request below.
            if (it.reportInfo.isNotEmpty()) {
                it.reportInfo.forEach { report ->
                    if (report.result?.let { result ->
                            result.startsWith("modelId")
                        } == true) {
                        // The text after the first underscore is kept. For example, modelId_A1234
                        // gives A1234. Without an underscore, indexOf returns -1, the start
                        // becomes 0, and the whole result is kept.
                        iosFragment.extraText = report.result.substring(report.result.indexOf("_") + 1, report.result.length)
                    } else {
                        // The whole report is passed, not just this entry, and the call repeats
                        // once for each entry that is not a modelId entry.
                        ReportResultCache.getInstance().parseBusinessReport(baseReportVaO)
                    }
                }
            }
        }
        // Request the price data for the current model
        val fragment = iosFragment
        // There are two nested hooks. The outer one is a static hook on the fragment and the inner
        // one is the fragment's own instance hook for the price request; the query runs only if
        // neither patch supports its method.
        if (!PatchProxy.proxy(arrayOf<Any?>(fragment), null, IOSReportFragment.changeQuickRedirect, true, 3015, arrayOf<Class<*>>(IOSReportFragment::class.java), Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(arrayOf<Any?>(), fragment, IOSReportFragment.changeQuickRedirect, false, 3007, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                // fragment.extraText is read at this point, after the loop above has had its
                // chance to set it. The cast of IosReportCallback matches the PriceInfoVo type of
                // the call.
                NetworkHolder.instance.createService(CheckApi::class.java)
                    .getQueryPriceItems("101", "10530", fragment.extraText)
                    .enqueue(IosReportCallback(fragment) as ZZCallback<PriceInfoVo>)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
