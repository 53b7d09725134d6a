/*
 * Handles a click that opens the camera fragment's IMEI dialog. The whole body runs between the
 * click-instrumentation enter and exit calls, and each branch calls exit once so the two stay
 * paired. If a patch claims the static click hook, everything else is skipped. Otherwise the click
 * is auto-tracked, the dialog gets its submit text and a CameraDialogListener bound to the same
 * fragment, and it is shown unless a patch claims the show step.
 */
package app.check.callback

import lib.common.util.helper.AppHelper

import android.view.View
import app.base.prefs.ServiceRegistry
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.dialog.ImeiDialog
import com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment

class ImeiDialogClickListener(@JvmField val cameraFragmentReference: CameraFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val thisClass = this.cameraFragmentReference
        NBSActionInstrumentation.onClickEventEnter(v)

        if (PatchProxy.proxy(arrayOf<Any?>(thisClass, v), null, CameraFragment.changeQuickRedirect, true, 2891,
                        arrayOf<Class<*>>(CameraFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            // This hook guards the fragment's instance-level handler. If a patch claims it, the
            // dialog is neither configured nor shown, but exit still runs below.
            if (!PatchProxy.proxy(arrayOf<Any?>(), thisClass, CameraFragment.changeQuickRedirect, false, 2870,
                            arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                // 配置确认按钮并显示IMEI弹窗
                val dialog = thisClass.imeiDialog
                val confirmListener = CameraDialogListener(thisClass)
                dialog.submitText = "确认"
                dialog.resultCallback = confirmListener
                val shownDialog = thisClass.imeiDialog
                if (!PatchProxy.proxy(arrayOf<Any?>(), shownDialog, ImeiDialog.changeQuickRedirect, false, 2712,
                                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    // lastTapTime is stamped immediately before show().
                    shownDialog.lastTapTime = System.currentTimeMillis()
                    shownDialog.show()
                }
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
