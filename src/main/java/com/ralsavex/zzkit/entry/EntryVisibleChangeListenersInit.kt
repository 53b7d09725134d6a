/*
 * Acts as a no-argument factory for a set. If PatchProxy.proxy reports support, its result is cast
 * to Set and returned; otherwise a new empty mutable set is returned on each call.
 */
package com.ralsavex.zzkit.entry

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.functions.Function0

object EntryVisibleChangeListenersInit : Function0<Set<*>> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): Set<*> {
        val result = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            14496,
            arrayOf(),
            Set::class.java
        )
        if (result.isSupported) {
            return result.result as Set<*>
        }
        return mutableSetOf<Any>()
    }
}
