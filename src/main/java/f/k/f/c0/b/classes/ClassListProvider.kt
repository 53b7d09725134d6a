/*
 * Implements BridgeClassProvider: handler classes come from the public classes list, and bridge
 * classes are empty unless the patch dispatch supplies them.
 */
package f.k.f.c0.b.classes

import app.webview.bridge.spi.BridgeClassProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ClassListProvider : BridgeClassProvider {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    val classes: MutableList<Class<*>> = arrayListOf()

    /**
     * The extra handler classes (the provider's bridge classes): unless patched, none.
     */
    override fun getBridgeClasses(): List<Class<*>> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4753,
            arrayOf<Class<*>>(), List::class.java)
        if (result.isSupported) {
            return result.result as List<Class<*>>
        }
        return emptyList()
    }

    /**
     * Returns the live classes list rather than a copy, so later additions to it show up in lists
     * already handed out.
     */
    override fun getHandlerClasses(): List<Class<*>> {
        return classes
    }
}
