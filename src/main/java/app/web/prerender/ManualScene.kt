/*
 * A prerender scene with no name: both PrerenderBase arguments are null. As a result, every
 * ManualScene equals every other and all of them share one hash code, unless a PatchProxy patch
 * handles the call.
 */
package app.web.prerender

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.Objects

class ManualScene protected constructor() : PrerenderBase(null, null) {

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 9102, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        if (other !is ManualScene) return false
        Objects.requireNonNull(other)
        // name 始终为 null，两者必然相等
        return true
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9101, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        // The check is negated: without a patch, Objects.hashCode(null) returns 0 for every
        // instance; with a patch, the patch result is returned below.
        if (!result.isSupported) {
            // name 始终为 null，所有实例哈希相同
            return Objects.hashCode(null)
        }
        return result.result as Int
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9100, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Prints name=null to match the null name passed to PrerenderBase.
        return "ManualScene(name=null)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
