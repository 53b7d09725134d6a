/*
 * Runnable that sets the visibility of the camera fragment's mongoliaLayer when it runs, unless a
 * patch handles the call.
 */
package app.check.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment

class MongoliaVisibilityTask(val cameraFragment: CameraFragment, val reverse: Boolean) : Runnable {

    override fun run() {
        if (PatchProxy.proxy(
                // the patch framework receives the flag boxed as a byte
                arrayOf<Any?>(cameraFragment, (if (reverse) 1 else 0).toByte()),
                null,
                CameraFragment.changeQuickRedirect,
                true,
                2888,
                arrayOf<Class<*>>(CameraFragment::class.java, Boolean::class.javaPrimitiveType!!),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // When reverse is true the layer is hidden with GONE, which also frees its layout space;
        // when it is false the layer is made visible.
        cameraFragment.mongoliaLayer.visibility = if (reverse) View.GONE else View.VISIBLE
    }

}
