/*
 * Captures an Activity and the nullable outState Bundle, then hands both unchanged to
 * getOnActivitySaveInstanceStateTask of whichever ActivityLifecycleListener it is invoked with.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import android.os.Bundle
import page.res.ActivityLifecycleListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的保存状态事件分发给回调。
 * @param activity
 * @param outState
 */
class DispatchActivitySaveInstanceState(private val activity: Activity,
                                        private val outState: Bundle?)
    : Function1<ActivityLifecycleListener, Unit> {

    override fun invoke(callback: ActivityLifecycleListener) {
        // The listener gets this same Bundle object, not a copy, so when it is non-null anything
        // written to it lands there.
        callback.getOnActivitySaveInstanceStateTask(activity, outState)
    }

}
