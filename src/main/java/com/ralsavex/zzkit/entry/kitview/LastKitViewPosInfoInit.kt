/*
 * Supplies a KitViewPosInfo on demand for the DebugKitBase it was built with, and takes the value
 * from PatchProxy.proxy when that reports support.
 */
package com.ralsavex.zzkit.entry.kitview

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.zzkit.entry.viewmanager.ZZKitViewManager

import f.k.debugkit.util.DebugKitBase
import lib.kit.debugkit.entry.manager.KitViewPosInfo

import java.util.Objects

import kotlin.jvm.functions.Function0

class LastKitViewPosInfoInit(private val owner: DebugKitBase) : Function0<KitViewPosInfo> {
    override fun invoke(): KitViewPosInfo {
        val result = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            14533,
            arrayOf(),
            KitViewPosInfo::class.java
        )
        if (!result.isSupported) {
            // 未被补丁接管时总是抛出 NullPointerException
            ZZKitViewManager.INSTANCE
            Objects.requireNonNull(owner)
            throw NullPointerException()
        }
        // The patch result goes through a checked cast to the non-null KitViewPosInfo, so a null
        // or a value of another type fails here.
        return result.result as KitViewPosInfo
    }

    companion object {
        /**
         * Static hook read by the proxy call and shared by all instances.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
