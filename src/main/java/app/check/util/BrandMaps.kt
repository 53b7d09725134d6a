/*
 * Holds two fixed brand tables: lowercase keys to Chinese display names, and display names to
 * numeric ids. translateBrand reads only the first table.
 */
package app.check.util

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class BrandMaps {
    companion object {
        @JvmField
        val brandNameMap = mapOf("huawei" to "华为", "honor" to "荣耀", "samsung" to "三星")
        @JvmField
        val brandIdMap = mapOf("华为" to 1, "荣耀" to 2, "三星" to 3)
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun translateBrand(brand: String): String {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(brand), this, changeQuickRedirect, false, 3413, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        // A missing or differently cased key gives null, and toString() turns that into the text
        // "null". For example, "Huawei" returns "null" instead of throwing.
        return brandNameMap[brand].toString()
    }
}
