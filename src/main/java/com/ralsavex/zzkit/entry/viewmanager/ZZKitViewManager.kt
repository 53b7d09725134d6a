/*
 * Holds one shared, lazily created manager whose kitViews map stores KitViewPosInfo values under
 * string keys.
 */
package com.ralsavex.zzkit.entry.viewmanager

import androidx.collection.ArrayMap

import lib.kit.debugkit.entry.manager.KitViewPosInfo

/**
 * 调试工具弹窗UI管理类
 */
class ZZKitViewManager {
    @JvmField
    val kitViews: MutableMap<String, KitViewPosInfo> = ArrayMap<String, KitViewPosInfo>()

    companion object {
        val INSTANCE: ZZKitViewManager by lazy { ZZKitViewManager() }
    }
}
