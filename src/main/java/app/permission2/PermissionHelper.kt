/*
 * Answers permission queries and drives permission requests by combining the Android system grant
 * with a per-scene grant kept in ZZPrivacyUsageScene. isGranted requires both: isGrantedBySystem,
 * which sends overlay access to canDrawOverlays and adds a location-service check for location
 * permissions, and isGrantedInScene, which reads the scene table. requestPermissions hands the
 * work to ResultHandler and, when its completion lambda runs, rebuilds a PermissionStatus for each
 * requested permission from these same checks. Every method first calls PatchProxy.proxy and
 * returns early when isSupported is set, handing back its result where there is one, so the body
 * below runs only otherwise.
 */
package app.permission2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.privacy.auth.log.PrivacyLogger
import app.privacy.scene.db.PermissionGrantCallback
import app.privacy.scene.db.ResultListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.ZZPrivacyUsageScene
import com.ralsavex.module.privacy.permission.resulthandler.ResultHandler

object PermissionHelper {

    /**
     * Passed to every PatchProxy.proxy call in this object, each of which also passes its own
     * numeric id.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Used by the catch blocks below that log a failure instead of rethrowing it.
     */
    @JvmField
    val logger = PrivacyLogger.forTag("Permission")

    /**
     * Reports whether this app may draw over other apps. checkSystemPermission delegates here for
     * SYSTEM_ALERT_WINDOW instead of using checkSelfPermission.
     */
    fun canDrawOverlays(context: Context): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(context), this, changeQuickRedirect, false, 6568,
            arrayOf<Class<*>>(Context::class.java), java.lang.Boolean.TYPE
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return Settings.canDrawOverlays(
            context.applicationContext
        )
    }

    /**
     * 判断系统权限和场景权限是否都已开启
     *
     * @param context 用于配置的Activity
     * @param scene 使用场景
     * @param permission 权限枚举
     * @return 判断结果
     */
    fun isGranted(context: Context, scene: String, permission: String): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(context, scene, permission),
            this,
            changeQuickRedirect,
            false,
            6554,
            arrayOf<Class<*>>(
                Context::class.java,
                String::class.java,
                String::class.java
            ),
            java.lang.Boolean.TYPE
        )
        // The && short-circuits, so the scene table is read only when the system check passes.
        // Example: CAMERA granted by the system but switched off in scene "chat" gives false.
        return if (proxy.isSupported) proxy.result as Boolean else isGrantedBySystem(
            context,
            permission
        ) && isGrantedInScene(scene, permission)
    }

    /**
     * 判断用户是否在场景中同意授予权限
     *
     * @param scene      场景
     * @param permission 权限
     * @return true-同意授予权限；false-未授予权限
     */
    fun isGrantedInScene(scene: String, permission: String): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(scene, permission), this, changeQuickRedirect, false,
            6553, arrayOf<Class<*>>(String::class.java, String::class.java),
            java.lang.Boolean.TYPE
        )
        if (proxy.isSupported) return proxy.result as Boolean
        // A second hook, keyed on ZZPrivacyUsageScene's own changeQuickRedirect, can also decide
        // the answer before the scene table is read.
        val sceneProxy = PatchProxy.proxy(
            arrayOf<Any>(scene, permission), ZZPrivacyUsageScene, ZZPrivacyUsageScene.changeQuickRedirect, false,
            6587, arrayOf<Class<*>>(String::class.java, String::class.java),
            java.lang.Boolean.TYPE
        )
        if (sceneProxy.isSupported) return sceneProxy.result as Boolean
        // 场景功能未开启或为默认场景时视为已授予
        if (!ZZPrivacyUsageScene.initialized.get() || scene == UsageScene.DEFAULT.sceneId) return true
        // Looks up the permission, then the scene, and takes the third element of the stored
        // entry. If either key is absent the answer is false; for example, an initialized table
        // with no entry for this scene denies the permission.
        return ZZPrivacyUsageScene.permissionWithSceneData[permission]?.get(scene)?.third ?: false
    }

    /**
     * 检查系统权限是否授权
     * 包含定位权限需要地理位置（gps）开关开启
     *
     * @param permission 权限枚举
     * @return 判断结果
     */
    fun isGrantedBySystem(context: Context, permission: String): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(context, permission),
            this, changeQuickRedirect, false, 6551,
            arrayOf<Class<*>>(Context::class.java, String::class.java),
            java.lang.Boolean.TYPE
        )
        if (proxy.isSupported) return proxy.result as Boolean
        // Starts from the raw grant. For coarse or fine location it is also ANDed with the
        // location service switch, so ACCESS_FINE_LOCATION granted while location is off yields
        // false.
        var isGranted = checkSystemPermission(context, permission)
        if (isLocationPermission(
                permission
            )
        ) {
            isGranted = isGranted && isLocationEnabled(context)
        }
        return isGranted
    }

    /**
     * 检查系统权限是否授权
     *
     * @param context    用于配置的Activity
     * @param permission 权限枚举
     * @return 判断结果
     */
    fun checkSystemPermission(context: Context, permission: String): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(context, permission),
            this, changeQuickRedirect, false, 6552,
            arrayOf<Class<*>>(Context::class.java, String::class.java),
            java.lang.Boolean.TYPE
        )
        if (proxy.isSupported) return proxy.result as Boolean
        // Overlay access is answered by canDrawOverlays rather than by checkSelfPermission.
        if (permission == Manifest.permission.SYSTEM_ALERT_WINDOW) return canDrawOverlays(context)
        // Starts as true, so if checkSelfPermission throws, the error is only logged and the
        // permission is reported as granted.
        var checked = true
        try {
            checked = ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        } catch (throwable: Throwable) {
            logger.error("checkSystemPermissionNoEffect error, permission=$permission", throwable)
        }
        return checked
    }

    /**
     * @param permission 权限枚举
     * @return 是否是定位相关的权限
     */
    private fun isLocationPermission(permission: String): Boolean {
        var proxy = PatchProxy.proxy(
            arrayOf<Any>(permission), this,
            changeQuickRedirect, false, 6560,
            arrayOf<Class<*>>(String::class.java),
            java.lang.Boolean.TYPE
        )
        // Only the coarse and fine location strings match; any other permission, including
        // background location, does not.
        return if (proxy.isSupported) proxy.result as Boolean else Manifest.permission.ACCESS_COARSE_LOCATION == permission || Manifest.permission.ACCESS_FINE_LOCATION == permission
    }

    fun isLocationEnabled(context: Context): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(context), this, changeQuickRedirect, false, 6561,
            arrayOf<Class<*>>(Context::class.java),
            java.lang.Boolean.TYPE
        )
        if (proxy.isSupported) return proxy.result as Boolean
        try {
            val locationManager =
                context.applicationContext.getSystemService(Context.LOCATION_SERVICE)
                        as? LocationManager
            // A missing service, or one that is not a LocationManager, makes the as? cast null,
            // which is not equal to true and yields false. An exception also ends in false.
            return locationManager?.isLocationEnabled == true
        } catch (throwable: Throwable) {
            logger.error("#isLocationEnabled error", throwable)
        }
        return false
    }

    /**
     * 跳轉到系統的授權界面
     */
    fun openAppSettings(context: Context) {
        if (PatchProxy.proxy(
                arrayOf<Any>(context), this, changeQuickRedirect, false, 6563,
                arrayOf<Class<*>>(Context::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        )
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (throwable: Throwable) {
            logger.error("#launchAppSettings error", throwable)
        }
    }

    fun openOverlaySettings(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf<Any>(activity), this, changeQuickRedirect, false, 6567,
                arrayOf<Class<*>>(Activity::class.java), Void.TYPE
            ).isSupported
        ) return
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.fromParts("package", activity.packageName, null)
        )
        // If the overlay settings screen cannot be started, this falls back to openAppSettings,
        // which sets NEW_TASK and logs its own failure.
        try {
            activity.startActivity(intent)
        } catch (t: Throwable) {
            logger.error("#launchDrawOverlaysManager error", t)
            openAppSettings(activity)
        }
    }

    /**
     * 获取权限的描述
     */
    fun getPermissionLabel(context: Context, permission: String): String {
        val proxy = PatchProxy.proxy(
            arrayOf(context, permission), this, changeQuickRedirect,
            false, 6558, arrayOf(Context::class.java, String::class.java),
            String::class.java
        )
        if (proxy.isSupported) return proxy.result as String
        // Any failure ends in an empty string rather than an exception: a null package manager, an
        // unknown permission name (getPermissionInfo throws) or a missing label.
        var text = ""
        val packageManager = context.applicationContext.packageManager ?: return ""
        try {
            text = packageManager.getPermissionInfo(permission, 0)
                ?.loadLabel(packageManager)?.toString() ?: ""
        } catch (throwable: Throwable) {
        }
        return text
    }

    /**
     * 分组权限到一项中
     */
    fun groupByReason(details: Array<PermissionDetail>?): Array<MutableList<PermissionDetail>> {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(details), this, changeQuickRedirect, false, 6566,
            arrayOf<Class<*>>(
                Array<PermissionDetail>::class.java
            ), emptyArray<List<*>>().javaClass
        )
        if (proxy.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return proxy.result as Array<MutableList<PermissionDetail>>
        }
        // LinkedHashMap keeps groups in the order they first appear, which fixes the order of the
        // returned array.
        val map = LinkedHashMap<String, MutableList<PermissionDetail>>()
        if (details != null) {
            for (detail in details) {
                // Each ungrouped detail is keyed by its permission string and gets its own
                // one-element list. A repeated ungrouped permission replaces the earlier list.
                if (detail.group.isNullOrEmpty()) {
                    map[detail.permission] =
                        mutableListOf(detail)
                } else {
                    // Grouped details share one list per group name, created the first time that
                    // group is seen. Example: [A group loc, B no group, C group loc] becomes [[A,
                    // C], [B]].
                    val list = map[detail.group] ?: mutableListOf<PermissionDetail>().apply {
                        map[detail.group!!] = this
                    }
                    list.add(detail)
                }
            }
        }
        // A null or empty input returns an empty array.
        return map.values.toTypedArray()
    }

    /**
     * 申请场景权限，回调所有权限是否都已授予
     *
     * @param activity     当前Activity
     * @param requestParam 权限申请参数
     * @param callback     授权结果回调
     */
    fun requestPermissions(
        activity: FragmentActivity,
        requestParam: RequestParams,
        callback: PermissionGrantCallback<Boolean>
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(activity, requestParam, callback),
                this,
                changeQuickRedirect,
                false,
                6557,
                arrayOf<Class<*>>(
                    FragmentActivity::class.java,
                    RequestParams::class.java,
                    PermissionGrantCallback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The adapter gives the Boolean callback true only if every requested permission ends up
        // granted both by the system and in the scene. With nothing to request, the empty result
        // makes it true.
        val listener = AllGrantedCallback(callback)
        requestPermissions(activity, requestParam, listener)
    }

    private fun requestPermissions(
        activity: FragmentActivity,
        requestParam: RequestParams,
        listener: ResultListener
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(activity, requestParam, listener),
                this,
                changeQuickRedirect,
                false,
                6556,
                arrayOf<Class<*>>(
                    FragmentActivity::class.java,
                    RequestParams::class.java,
                    ResultListener::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 没有需要申请的权限时直接回调空结果
        if (requestParam.permissions.isNullOrEmpty()) {
            listener.onResults(arrayOf())
            return
        }
        // Statuses are not taken from the handler. When the handler invokes this lambda, each
        // permission is rechecked against the current system and scene state, in the order of
        // requestParam.permissions.
        val onHandled: () -> Unit = {
            val statuses = requestParam.permissions.map { spec ->
                PermissionStatus(spec.permission).apply {
                    systemGranted = isGrantedBySystem(activity, spec.permission)
                    sceneGranted = isGrantedInScene(requestParam.scene.sceneId, spec.permission)
                }
            }.toTypedArray()
            listener.onResults(statuses)
        }
        // Control passes to ResultHandler with the scene, the permission list and the lambda. On
        // this path the listener is reached only if that handler invokes the lambda.
        ResultHandler.requestPermissions(activity, requestParam.scene, requestParam.permissions, onHandled)
    }
}
