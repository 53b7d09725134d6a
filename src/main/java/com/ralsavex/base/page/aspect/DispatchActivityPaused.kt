/*
 * Holds one Activity and passes it to getOnActivityPausedTask on every ActivityLifecycleListener
 * this function is applied to, dropping the call's result.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import page.res.ActivityLifecycleListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的暂停事件分发给回调。
 * @param activity
 */
class DispatchActivityPaused(private val activity: Activity) : Function1<ActivityLifecycleListener, Unit> {

    override fun invoke(callback: ActivityLifecycleListener) {
        callback.getOnActivityPausedTask(activity)
    }

}
