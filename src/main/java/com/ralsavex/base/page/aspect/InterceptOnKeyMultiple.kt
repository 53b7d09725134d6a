/*
 * Captures a repeated-key event, made up of the Activity, key code, repeat count and nullable
 * KeyEvent, and returns the Boolean that getOnInterceptOnKeyMultipleTask gives for them.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import android.view.KeyEvent
import page.res.ActivityInterceptListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的多次按键事件交给拦截器处理，返回拦截器的结果。
 * @param activity
 * @param keyCode
 * @param count
 * @param event
 */
class InterceptOnKeyMultiple(private val activity: Activity,
                             private val keyCode: Int,
                             private val count: Int,
                             private val event: KeyEvent?)
    : Function1<ActivityInterceptListener, Boolean> {


    override operator fun invoke(intercept: ActivityInterceptListener): Boolean {
        // count follows keyCode, and both are Ints, so the compiler does not check their order.
        return intercept.getOnInterceptOnKeyMultipleTask(activity, keyCode, count, event)
    }

}
