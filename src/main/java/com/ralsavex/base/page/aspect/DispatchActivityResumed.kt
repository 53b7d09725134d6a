/*
 * Fixes an Activity when constructed and, when invoked with an ActivityLifecycleListener, calls
 * its getOnActivityResumedTask with that Activity and returns Unit.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import page.res.ActivityLifecycleListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的恢复事件分发给回调。
 * @param activity
 */
class DispatchActivityResumed(private val activity: Activity) : Function1<ActivityLifecycleListener, Unit> {

    override fun invoke(callback: ActivityLifecycleListener) {
        callback.getOnActivityResumedTask(activity)
    }

}
