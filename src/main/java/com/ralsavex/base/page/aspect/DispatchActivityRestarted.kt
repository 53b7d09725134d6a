/*
 * Wraps one Activity as a function over ActivityLifecycleListener, so the same instance can
 * forward it to getOnActivityRestartedTask on any number of listeners.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import page.res.ActivityLifecycleListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的重启事件分发给回调。
 * @param activity
 */
class DispatchActivityRestarted(private val activity: Activity) : Function1<ActivityLifecycleListener, Unit> {

    override fun invoke(callback: ActivityLifecycleListener) {
        callback.getOnActivityRestartedTask(activity)
    }

}
