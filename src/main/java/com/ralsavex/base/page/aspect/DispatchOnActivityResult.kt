/*
 * Bundles the four values of a result delivery, which are the Activity, request code, result code
 * and optional Intent, and replays them in that order to a listener's getOnActivityResultTask.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import android.content.Intent
import page.res.ActivityLifecycleListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的onActivityResult事件分发给回调。
 * @param activity
 * @param requestCode
 * @param resultCode
 * @param data
 */
class DispatchOnActivityResult(private val activity: Activity,
                               private val requestCode: Int,
                               private val resultCode: Int,
                               private val data: Intent?)
    : Function1<ActivityLifecycleListener, Unit> {

    override fun invoke(callback: ActivityLifecycleListener) {
        // requestCode must come before resultCode. Both are plain Ints, so swapping them would
        // still compile.
        callback.getOnActivityResultTask(activity, requestCode, resultCode, data)
    }

}
