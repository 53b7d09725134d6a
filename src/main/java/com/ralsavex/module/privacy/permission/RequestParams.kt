package com.ralsavex.module.privacy.permission

import app.permission2.PermissionSpec
import com.meituan.robust.ChangeQuickRedirect

/**
 * 场景权限申请参数：使用场景与要申请的权限
 */
class RequestParams private constructor() {
    var scene: UsageScene = UsageScene.DEFAULT
        private set
    val permissions: MutableList<PermissionSpec> = mutableListOf()

    fun setUsageScene(scene: UsageScene): RequestParams {
        this.scene = scene
        return this
    }

    fun addPermission(permission: PermissionSpec): RequestParams {
        permissions.add(permission)
        return this
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun create(): RequestParams = RequestParams()
    }
}
