/*
 * Click listener that toggles the camera flash of a CameraFragment. It uses the fragment's
 * cameraOpened flag as the current flash state and swaps the light icon to match.
 */
package app.check.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment

class FlashToggleListener(val cameraFragment: CameraFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // The instrumentation exit call is also made on this early return, so every
        // onClickEventEnter is paired with an exit.
        if (PatchProxy.proxy(arrayOf<Any?>(cameraFragment, v), null, CameraFragment.changeQuickRedirect, true, 2890, arrayOf<Class<*>>(CameraFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // The branch result becomes the new flag: off turns to on with setFlash(3), and on turns
        // to off with setFlash(0).
        cameraFragment.cameraOpened = if (!cameraFragment.cameraOpened) {
            // 打开
            cameraFragment.lightIcon.setImageResource(R.drawable.ic_light_open)
            cameraFragment.camera.setFlash(3)
            true
        } else {
            // 关闭
            cameraFragment.lightIcon.setImageResource(R.drawable.ic_light_closed)
            cameraFragment.camera.setFlash(0)
            false
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
