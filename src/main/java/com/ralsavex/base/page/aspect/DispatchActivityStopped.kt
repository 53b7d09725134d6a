/*
 * Stores one Activity and forwards it to getOnActivityStoppedTask of each
 * ActivityLifecycleListener it is invoked with, so one event object can serve many listeners.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import page.res.ActivityLifecycleListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的停止事件分发给回调。
 * @param activity
 */
class DispatchActivityStopped(private val activity: Activity) : Function1<ActivityLifecycleListener, Unit> {

    override fun invoke(callback: ActivityLifecycleListener) {
        callback.getOnActivityStoppedTask(activity)
    }

}
