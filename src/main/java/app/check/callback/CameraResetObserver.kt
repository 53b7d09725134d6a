package app.check.callback

import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment

/**
 * Takes a picture with the fragment's camera each time it fires. The Void argument carries no data.
 */
class CameraResetObserver(private val fragment: CameraFragment) : rx.functions.Action1<Void?> {
    override fun call(aVoid: Void?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment, aVoid),
                null,
                CameraFragment.changeQuickRedirect,
                true,
                2889,
                arrayOf<Class<*>>(
                    CameraFragment::class.java,
                    Void::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        fragment.camera.captureImage()
    }
}
