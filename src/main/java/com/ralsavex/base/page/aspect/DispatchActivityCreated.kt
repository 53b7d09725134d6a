/*
 * Captures an Activity and its saved-state Bundle when constructed, so one instance can be applied
 * as a function to many listeners.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import android.os.Bundle
import page.res.ActivityLifecycleListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的创建事件分发给回调。
 * @param activity
 * @param savedInstanceState
 */
class DispatchActivityCreated(private val activity: Activity,
                              private val savedInstanceState: Bundle?)
    : Function1<ActivityLifecycleListener, Unit> {

    override fun invoke(callback: ActivityLifecycleListener) {
        // A null Bundle is passed on as null, and the listener's return value is dropped.
        callback.getOnActivityCreatedTask(activity, savedInstanceState)
    }

}
