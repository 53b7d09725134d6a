/*
 * Carries the two grant flags for one permission. Both start false, and PermissionHelper's request
 * path sets them from the system check and the scene check.
 */
package app.permission2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 权限状态Bean
 */
class PermissionStatus(val permission: String) {
    /**
     * 系统权限是否开启
     */
    var systemGranted = false

    /**
     * 场景权限是否开启
     */
    var sceneGranted = false

    override fun toString(): String {
        val proxy = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            6535,
            arrayOfNulls(0),
            String::class.java
        )
        // Prints, for example, permission='android.permission.CAMERA' systemGranted=true
        // sceneGranted=false.
        return if (proxy.isSupported) proxy.result as String else ("permission='" + permission + "' systemGranted=" + systemGranted) + " sceneGranted=" + sceneGranted
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
