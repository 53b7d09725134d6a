/*
 * Holds one Activity and passes it to getOnActivityDestroyedTask each time it is applied as a
 * function to an ActivityLifecycleListener.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import page.res.ActivityLifecycleListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的销毁事件分发给回调。
 * @param activity
 */
class DispatchActivityDestroyed(private val activity: Activity) : Function1<ActivityLifecycleListener, Unit> {

    override fun invoke(callback: ActivityLifecycleListener) {
        // Any result of the call is dropped, since invoke returns Unit.
        callback.getOnActivityDestroyedTask(activity)
    }

}
