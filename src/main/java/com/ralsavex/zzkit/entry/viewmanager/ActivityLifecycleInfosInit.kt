/*
 * Acts as a no-argument factory for a string-keyed map, and returns the PatchProxy.proxy result
 * when that reports support.
 */
package com.ralsavex.zzkit.entry.viewmanager

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.functions.Function0

/**
 * activity生命周期
 */
object ActivityLifecycleInfosInit : Function0<Map<String, *>> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): Map<String, *> {
        val result = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            15699,
            arrayOf(),
            MutableMap::class.java
        )
        if (result.isSupported) {
            return result.result as Map<String, *>
        }
        // mutableMapOf builds a new LinkedHashMap on each call, so entries keep insertion order
        // and no instance is shared between callers.
        return mutableMapOf<String, Any>()
    }
}
