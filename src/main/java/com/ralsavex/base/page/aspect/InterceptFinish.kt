/*
 * Asks an ActivityInterceptListener about finishing the held Activity and returns the Boolean from
 * getOnInterceptFinishTask unchanged.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import page.res.ActivityInterceptListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的finish交给拦截器处理，返回拦截器的结果。
 * @param activity
 */
class InterceptFinish(private val activity: Activity) : Function1<ActivityInterceptListener, Boolean> {

    override operator fun invoke(intercept: ActivityInterceptListener): Boolean {
        // What true or false means is left to the caller.
        return intercept.getOnInterceptFinishTask(activity)
    }

}
