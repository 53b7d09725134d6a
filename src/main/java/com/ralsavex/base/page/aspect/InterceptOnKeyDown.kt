/*
 * Captures a key-down event, made up of the Activity, key code and nullable KeyEvent, and as a
 * function over ActivityInterceptListener returns the Boolean that getOnInterceptOnKeyDownTask
 * gives for them.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import android.view.KeyEvent
import page.res.ActivityInterceptListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的按键按下事件交给拦截器处理，返回拦截器的结果。
 * @param activity
 * @param keyCode
 * @param event
 */
class InterceptOnKeyDown(private val activity: Activity,
                         private val keyCode: Int,
                         private val event: KeyEvent?)
    : Function1<ActivityInterceptListener, Boolean> {


    override operator fun invoke(intercept: ActivityInterceptListener): Boolean {
        // No default applies, so the listener's answer is the only result.
        return intercept.getOnInterceptOnKeyDownTask(activity, keyCode, event)
    }

}
