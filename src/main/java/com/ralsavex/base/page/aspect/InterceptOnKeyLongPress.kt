/*
 * Captures a long-press event, made up of the Activity, key code and nullable KeyEvent, and as a
 * function over ActivityInterceptListener returns the Boolean that
 * getOnInterceptOnKeyLongPressTask gives for them.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import android.view.KeyEvent
import page.res.ActivityInterceptListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的按键长按事件交给拦截器处理，返回拦截器的结果。
 * @param activity
 * @param keyCode
 * @param event
 */
class InterceptOnKeyLongPress(private val activity: Activity,
                              private val keyCode: Int,
                              private val event: KeyEvent?)
    : Function1<ActivityInterceptListener, Boolean> {


    override operator fun invoke(intercept: ActivityInterceptListener): Boolean {
        // A null event reaches the listener as null.
        return intercept.getOnInterceptOnKeyLongPressTask(activity, keyCode, event)
    }

}
