/*
 * Holds the set of cookie names to inspect, compared by value. Each of equals, hashCode and
 * toString first asks PatchProxy whether an installed patch handles the call, and returns the
 * patch's result if so; otherwise it uses its own logic over the set.
 */
package app.webview.config

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class CookieChangeConfig(
        /**
         * 所关注的cookie key集合
         */
        val inspectingNames : Set<String> = emptySet()
){companion object {@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
}

    override fun equals(other: Any?): Boolean {
        // When no patch is installed, isSupported is false and the method goes on with its own
        // comparison.
        val patchProxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 8213, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        if (patchProxy.isSupported) return patchProxy.result as Boolean
        if (this === other) return true
        if (other !is CookieChangeConfig) return false

        // This is set equality, so element order does not matter: {"a","b"} equals {"b","a"}.
        if (inspectingNames != other.inspectingNames) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8212, arrayOf<Class<*>>(), Int::class.java)
        if (patchProxy.isSupported) return patchProxy.result as Int
        return inspectingNames.hashCode()
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8211, arrayOf<Class<*>>(), String::class.java)
        if (patchProxy.isSupported) return patchProxy.result as String
        return "CookieChangeConfig(inspectingNames=$inspectingNames)"
    }
}
