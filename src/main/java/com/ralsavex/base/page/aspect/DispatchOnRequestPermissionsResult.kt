/*
 * Holds a permission result, made up of the Activity, request code, permission names and grant
 * codes, and forwards it to getOnRequestPermissionsResultTask of the listener it is invoked with.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import page.res.ActivityLifecycleListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的权限请求结果分发给回调。
 * @param activity
 * @param requestCode
 * @param permissions
 * @param grantResults
 */
class DispatchOnRequestPermissionsResult(private val activity: Activity,
                                         private val requestCode: Int,
                                         private val permissions: Array<String>,
                                         private val grantResults: IntArray)
    : Function1<ActivityLifecycleListener, Unit> {

    override fun invoke(callback: ActivityLifecycleListener) {
        // Both arrays are passed as the same objects, not copies, so listeners applied in turn see
        // any change an earlier one made to them.
        callback.getOnRequestPermissionsResultTask(activity, requestCode, permissions, grantResults)
    }

}
