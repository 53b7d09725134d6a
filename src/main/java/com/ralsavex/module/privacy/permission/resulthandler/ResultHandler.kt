/*
 * Runs a system permission request for a usage scene and stores the outcome for each permission.
 * requestPermissions keeps the caller's callback in callbackMap under a nanoTime key. It also
 * attaches a lifecycle observer that drops that callback if the activity is destroyed, and records
 * the request in pendingRequest. When the result arrives, the launcher unregisters itself and each
 * requested permission's current system state is written through ZZPrivacyUsageScene. The callback
 * then runs, unless the observer has already removed it.
 */
package com.ralsavex.module.privacy.permission.resulthandler

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.permission2.PermissionHelper
import app.permission2.PermissionSpec
import app.privacy.auth.log.PrivacyLogger
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.ZZPrivacyUsageScene

internal object ResultHandler {

    private val logger = PrivacyLogger.forTag("ResultHandler")

    /**
     * Callbacks waiting for a result, keyed by the request's nanoTime key; an entry leaves when
     * its result is handled or when its activity is destroyed.
     */
    private val callbackMap: MutableMap<Long, () -> Unit> by lazy {
        LinkedHashMap<Long, () -> Unit>()
    }


    /**
     * The most recently started request; a result clears it only if the key still matches, so an
     * older result does not wipe a newer request.
     */
    var pendingRequest: PendingRequest? = null

    /**
     * 申请系统权限，结果记为该场景下的授权状态，处理完回调 [onHandled]
     */
    fun requestPermissions(
        activity: FragmentActivity,
        scene: UsageScene,
        permissions: List<PermissionSpec>,
        onHandled: () -> Unit
    ) {
        val key = System.nanoTime()
        callbackMap[key] = onHandled
        activity.lifecycle.addObserver(RequestPermissionsObserver(activity, key))
        pendingRequest = PendingRequest().apply {
            this.key = key
            tag = scene.sceneId
            timestamp = System.currentTimeMillis()
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "privacy_permission_$key",
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            launcher?.unregister()
            if (pendingRequest?.key == key) pendingRequest = null
            permissions.forEach { spec ->
                ZZPrivacyUsageScene.insertOrUpdateScene(scene, spec, PermissionHelper.checkSystemPermission(activity, spec.permission))
            }
            // Dropped when the activity was destroyed meanwhile.
            callbackMap.remove(key)?.invoke()
        }
        // Duplicate permission strings are sent only once.
        launcher.launch(permissions.map { it.permission }.distinct().toTypedArray())
    }

    class PendingRequest {
        var key: Long = 0L
        var tag: String? = null
        var timestamp: Long = 0L
    }


    // Drops the callback registered under callbackKey once the activity is destroyed
    private class RequestPermissionsObserver(
        private val activity: FragmentActivity,
        private val callbackKey: Long
    ) :
        LifecycleEventObserver {
        override fun onStateChanged(
            source: LifecycleOwner,
            event: Lifecycle.Event
        ) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                activity.lifecycle.removeObserver(this)
                callbackMap.remove(callbackKey)
            }
        }
    }
}
