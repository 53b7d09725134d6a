/*
 * Holds a requested permission string with an optional caller-supplied description and turns it
 * into a PermissionDetail, filling label, rationale and group from the entry returned by
 * ZZPrivacyUsageScene.getPermission.
 */
package app.permission2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.ZZPrivacyUsageScene

open class PermissionSpec(val permission: String, val description: String) {

    override fun toString(): String {
        val proxy = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            6528,
            arrayOfNulls(0),
            String::class.java
        )
        return if (proxy.isSupported) proxy.result as String else "permission='$permission' description='$description\'"
    }

    fun toDetail(): PermissionDetail {
        var proxy = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            6529,
            arrayOfNulls(0),
            PermissionDetail::class.java
        )
        if (proxy.isSupported) return proxy.result as PermissionDetail
        // 添加描述
        val permissionDetail =
            ZZPrivacyUsageScene.getPermission(permission);
        // With no registry entry, label and rationale become empty and group stays null. The
        // caller's description is used unless it is empty: a description of "" with a registry
        // description of "Needs camera" gives "Needs camera", and if both are missing the result
        // is "".
        return PermissionDetail(
            label = permissionDetail?.label ?: "",
            permission = permission,
            rationale = permissionDetail?.rationale ?: "",
            description = description.ifEmpty { permissionDetail?.description ?: "" },
            group = permissionDetail?.group
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
