package com.ralsavex.base.page.aspect

import android.app.Activity
import page.res.StringRes2
import kotlin.jvm.functions.Function1

/**
 * 将Activity的finish交给拦截器处理，返回拦截器的结果。
 * @param activity
 */
class InterceptFinish(private val activity: Activity) : Function1<StringRes2, Boolean> {

    /**
     * Returns the interceptor's answer unchanged; this class supplies no default of its own.
     */
    override operator fun invoke(intercept: StringRes2): Boolean {
        return intercept.getOnInterceptFinishTask(activity)
    }

}
