/*
 * Starts ScanActivity from IOSReportFragment when its scan entry is clicked, inside click
 * instrumentation enter and exit calls.
 */
package app.check.callback

import android.app.Activity
import android.content.Intent
import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.IOSReportFragment
import com.ralsavex.huntersopentandard.business.media.scan.ScanActivity

/**
 * iOS报告扫码入口
 */
class IosReportScanClickListener(private val iosFragment: IOSReportFragment) : View.OnClickListener {
    override
    fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // A patch on the fragment's redirect can take over this click, and exit is still reported
        // before returning.
        if (PatchProxy.proxy(arrayOf<Any?>(iosFragment, view), null, IOSReportFragment.changeQuickRedirect, true, 3014, arrayOf<Class<*>>(IOSReportFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        // Nothing starts while the fragment has no context. The intent casts that context to
        // Activity, so the context must be an Activity.
        iosFragment.context?.let { context ->
            context.startActivity(Intent(iosFragment.context as Activity, ScanActivity::class.java))
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
