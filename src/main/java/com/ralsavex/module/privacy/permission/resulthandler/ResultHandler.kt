package com.ralsavex.module.privacy.permission.resulthandler

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.common.lib.privacy.auth.log.PrivacyLogger

internal object ResultHandler {

    private val logger = PrivacyLogger.forTag("ResultHandler")

    private val callbackMap: MutableMap<Long, () -> Unit> by lazy {
        LinkedHashMap<Long, () -> Unit>()
    }


    var pendingRequest: PendingRequest? = null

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
