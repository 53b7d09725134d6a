/*
 * Captures an Activity and the Intent it was given, which may be null, and passes both to
 * getOnNewIntentTask on each ActivityLifecycleListener this function is applied to.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import android.content.Intent
import page.res.ActivityLifecycleListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的onNewIntent事件分发给回调。
 * @param activity
 * @param intent
 */
class DispatchOnNewIntent(private val activity: Activity,
                          private val intent: Intent?)
    : Function1<ActivityLifecycleListener, Unit> {

    override fun invoke(callback: ActivityLifecycleListener) {
        // A null intent reaches the listener as null.
        callback.getOnNewIntentTask(activity, intent)
    }

}
