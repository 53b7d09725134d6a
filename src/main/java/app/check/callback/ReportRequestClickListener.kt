/*
 * On a click in AndroidReportFragment, requests the price description through CheckApi and hands
 * the answer to a ReportPriceDescCallback for that fragment. Two patch checks guard it. The first
 * covers the click itself. The second is keyed to the fragment instance with no arguments, which
 * lets a patch replace only the request step.
 */
package app.check.callback

import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.huntersopentandard.business.check.vo.PriceDescVo
import android.view.View
import app.check.api.CheckApi
import app.network.call.NetworkHolder
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment

/**
 * 安卓检测报告请求点击监听器
 */
class ReportRequestClickListener(private val reportFragment: AndroidReportFragment) : View.OnClickListener {
    override
    fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf<Any?>(reportFragment, view), null, AndroidReportFragment.changeQuickRedirect, true, 2810, arrayOf<Class<*>>(AndroidReportFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        // When this second check is handled, no request is sent, but the click is still tracked
        // and exit is still reported.
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), reportFragment, AndroidReportFragment.changeQuickRedirect, false, 2801, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            // 发起请求，异常时忽略
            try {
                // A new API instance is created from the shared Retrofit object on each click.
                NetworkHolder.instance.retrofit.create(CheckApi::class.java).getPriceDesc().enqueue(ReportPriceDescCallback(reportFragment) as ZZCallback<PriceDescVo>)
            } catch (e: Exception) {
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
