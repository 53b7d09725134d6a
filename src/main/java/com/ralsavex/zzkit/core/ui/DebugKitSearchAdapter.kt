/*
 * Binds DebugKit rows for search results as one flat list. Each of the four bind overrides runs
 * the base DebugKitAdapter binding and then sets the holder's level to 0, so results from any
 * depth line up at the top level. Switch and more rows also receive the kit's groupName. Every
 * override first asks PatchProxy.proxy and returns at once when it reports support, skipping both
 * the base binding and the level reset.
 */
package com.ralsavex.zzkit.core.ui

import android.content.Context

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import f.k.debugkit.base.BaseKit

/**
 * 搜索结果使用的 DebugKitAdapter，所有条目都以第 0 级绑定
 */
class DebugKitSearchAdapter(context: Context) : DebugKitAdapter(context) {

    override fun bindGroupItem(holder: GroupViewHolder, kit: BaseKit) {
        if (PatchProxy.proxy(
                arrayOf(holder, kit), this, changeQuickRedirect, false, 14432,
                arrayOf(
                    GroupViewHolder::class.java,
                    BaseKit::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.bindGroupItem(holder, kit)
        // Set after super so that 0 replaces whatever level the base binding assigned.
        holder.setLevel(0)
    }

    override fun bindTextItem(holder: BaseViewHolder, item: BaseKit) {
        if (PatchProxy.proxy(
                arrayOf(holder, item), this, changeQuickRedirect, false, 14433, arrayOf(
                    BaseViewHolder::class.java, BaseKit::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.bindTextItem(holder, item)
        holder.setLevel(0)
    }

    override fun bindSwitchItem(holder: SwitchViewHolder, item: BaseKit) {
        if (PatchProxy.proxy(
                arrayOf(holder, item), this, changeQuickRedirect, false, 14434, arrayOf(
                    SwitchViewHolder::class.java, BaseKit::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.bindSwitchItem(holder, item)
        holder.setLevel(0)
        // Unlike group and text rows, switch rows also take the kit's groupName after the level
        // reset.
        holder.setGroupName(item.groupName)
    }

    override fun bindMoreItem(holder: MoreViewHolder, item: BaseKit) {
        if (PatchProxy.proxy(
                arrayOf(holder, item), this, changeQuickRedirect, false, 14435, arrayOf(
                    MoreViewHolder::class.java, BaseKit::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.bindMoreItem(holder, item)
        holder.setLevel(0)
        holder.setGroupName(item.groupName)
    }

    companion object {
        /**
         * Static hook passed to every PatchProxy.proxy call in this class and shared by all
         * instances.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
