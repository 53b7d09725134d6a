/*
 * Adapts a ResultListener to a single Boolean callback: onResults passes true to the wrapped
 * PermissionGrantCallback only when every status has both its system grant and its scene grant
 * set.
 */
package app.permission2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.privacy.scene.db.PermissionGrantCallback
import app.privacy.scene.db.ResultListener

class AllGrantedCallback(private val callback: PermissionGrantCallback<Boolean>) : ResultListener {
    override fun onResults(results: Array<PermissionStatus>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(results),
                this,
                changeQuickRedirect,
                false,
                6573,
                arrayOf<Class<*>>(Array<PermissionStatus>::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // An empty results array yields true, because all() holds for an empty array.
        callback.accept(results.all { it.systemGranted && it.sceneGranted })
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
