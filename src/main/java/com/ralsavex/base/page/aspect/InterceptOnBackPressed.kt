package com.ralsavex.base.page.aspect

import android.app.Activity
import page.res.StringRes2
import kotlin.jvm.functions.Function1

/**
 * 将Activity的返回键事件交给拦截器处理，返回拦截器的结果。
 * @param activity
 */
class InterceptOnBackPressed(private val activity: Activity) : Function1<StringRes2, Boolean> {

    /**
     * The Boolean comes straight from the interceptor; no result is computed or altered here.
     */
    override operator fun invoke(intercept: StringRes2): Boolean {
        return intercept.getOnInterceptOnBackPressedTask(activity)
    }

}
