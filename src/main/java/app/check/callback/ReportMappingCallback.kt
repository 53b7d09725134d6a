/*
 * Handles the report mapping response for the Android report screen and then starts the quotation
 * request. For each reportInfo entry whose result starts with modelId or brandId, the text after
 * its first underscore is stored in extraText or extraText2. Other entries hand the whole response
 * to ReportResultCache. The quotation request reads those two fields, so it must run after the
 * loop. It runs even when the response is null or empty, using whatever the fields already held.
 */
package app.check.callback

import com.ralsavex.huntersopentandard.business.check.vo.PriceInfoVo
import app.toast.ToastBuilder
import app.toast.ToastStyle
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment
import com.ralsavex.huntersopentandard.business.check.vo.BusinessReportVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import app.check.api.CheckApi
import app.check.util.ReportResultCache
import app.network.call.NetworkHolder

/**
 * Reads the brand and model ids from the report mapping, then requests the quotation.
 */
class ReportMappingCallback(private val fragment: AndroidReportFragment) :
    ZZCallback<Any>(fragment) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onError(throwable: Throwable) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(throwable), this, changeQuickRedirect, false, 2815, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        ToastBuilder.make("网络错误，请稍后重试", ToastStyle.ERROR).show()
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 2814, arrayOf<Class<*>>(Int::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        ToastBuilder.make(
            errMsg.takeIf { !it.isNullOrEmpty() } ?: "获取映射失败，请重试～", ToastStyle.ERROR
        ).show()
    }

    override fun onSuccess(businessReportVo: Any?) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(businessReportVo), this, changeQuickRedirect, false, 2816, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        val vo = businessReportVo as BusinessReportVo?
        if (!com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(vo), this, changeQuickRedirect, false, 2813, arrayOf<Class<*>>(BusinessReportVo::class.java), Void.TYPE).isSupported) {
            // A null response or an empty reportInfo list skips the parsing but not the quotation
            // request below.
            if (vo != null && vo.reportInfo.isNotEmpty()) {
                for (bean in vo.reportInfo) {
                    // For "modelId_8842", indexOf("_") is 7, so the substring starts at 8 and
                    // extraText becomes "8842". For "brandId_a_b", only the first underscore
                    // splits, giving "a_b".
                    if (bean.result.startsWith("modelId")) {
                        // With no underscore, indexOf returns -1 and the substring starts at 0, so
                        // the whole result, prefix included, is stored.
                        var model = bean.result.substring(
                            bean.result.indexOf("_") + 1, bean.result.length
                        )
                        fragment.extraText = model
                    } else if (bean.result.startsWith("brandId")) {
                        var brand = bean.result.substring(
                            bean.result.indexOf("_") + 1, bean.result.length
                        )
                        fragment.extraText2 = brand
                    }else {
                        // This runs once for every entry that matches neither prefix, and each
                        // call receives the whole vo rather than the single entry.
                        ReportResultCache.getInstance().parseBusinessReport(vo)
                    }
                }
            }
            if (!com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(fragment), null, AndroidReportFragment.changeQuickRedirect, true, 2811, arrayOf<Class<*>>(AndroidReportFragment::class.java), Void.TYPE).isSupported) {
                if (!com.meituan.robust.PatchProxy.proxy(arrayOfNulls<Any>(0), fragment, AndroidReportFragment.changeQuickRedirect, false, 2797, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                    // Brand goes in as the second argument and model as the third, the same order
                    // QuotationReloadClickListener uses. QuotationInfoCallback receives the
                    // resulting price data.
                    NetworkHolder.instance.createService(CheckApi::class.java)
                        .getQueryPriceItems("101", fragment.extraText2, fragment.extraText)
                        .enqueue(QuotationInfoCallback(fragment) as ZZCallback<PriceInfoVo>)
                }
            }
        }

    }


}
