/*
 * Checks a host against a list of domains, matching either an exact entry or any subdomain of it.
 * A shared DEFAULT instance is kept.
 */
package f.k.f.c0.b.whitelist

import android.util.LruCache
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HostMatcher {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val matchCache = LruCache<String, Boolean>(5)
        @JvmField
        val DEFAULT = HostMatcher()
    }

    fun matchesDomain(host: String, hosts: Array<String>): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(host, hosts), this, HostMatcher.changeQuickRedirect, false, 4776,
            arrayOf<Class<*>>(String::class.java, Array<String>::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        } else {
            // Matching is case-sensitive. Host "a.b.c" matches entry "b.c" through the suffix
            // ".b.c", while "xb.c" does not. An entry with a leading dot matches only itself
            // exactly. An empty array gives false.
            for (cur in hosts) {
                if (host.equals(cur)) {
                    return true
                }
                if (host.endsWith(".$cur")) {
                    return true
                }
            }
            return false
        }
    }
}
