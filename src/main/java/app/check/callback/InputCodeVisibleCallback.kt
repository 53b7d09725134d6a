/*
 * Responds to a permission-grant result by opening the core/imeiCodeReader page from the
 * application context. The Boolean result is unboxed and offered to a second patch hook, but the
 * route that is built does not depend on its value.
 */
package app.check.callback

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.zzrouter.vo.RouteBus
import app.privacy.scene.db.PermissionGrantCallback
import app.info.locator.ServiceLocator
import app.router.UrlRouter

class InputCodeVisibleCallback : PermissionGrantCallback<Boolean> {

    override fun accept(result: Boolean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 2767, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // result must be non-null: a null throws on the cast before any routing happens.
        val isVisible = result as Boolean
        // The Boolean is passed to the hook as a byte, 1 for true and 0 for false, and matched
        // against the primitive boolean type.
        if (PatchProxy.proxy(arrayOf<Any?>((if (isVisible) 1 else 0).toByte()), this, changeQuickRedirect, false, 2766, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The code reader always opens with the input view shown
        val url: RouteBus = UrlRouter.newBus()
        url.module = "core"
        url.page = "imeiCodeReader"
        url.action = "jump"
        val routePath = url.putInt("inputCodeViewVisible", 1)
        // The application context is used because this callback holds no reference to any activity
        // or fragment.
        val context = ServiceLocator.appContext.getApplicationContext()
        routePath.jumpFromContext(context)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }


}
