/*
 * Holds one Activity and, when invoked with an ActivityInterceptListener, returns that listener's
 * getOnInterceptOnBackPressedTask answer unchanged as its own Boolean result.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import page.res.ActivityInterceptListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的返回键事件交给拦截器处理，返回拦截器的结果。
 * @param activity
 */
class InterceptOnBackPressed(private val activity: Activity) : Function1<ActivityInterceptListener, Boolean> {

    override operator fun invoke(intercept: ActivityInterceptListener): Boolean {
        return intercept.getOnInterceptOnBackPressedTask(activity)
    }

}
