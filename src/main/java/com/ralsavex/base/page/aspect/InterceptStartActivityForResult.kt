/*
 * Captures the arguments of a start-for-result request, which are the Activity, optional Intent,
 * request code and optional options Bundle, and returns the Boolean that an
 * ActivityInterceptListener's getStartActivityForResultTask gives for them.
 */
package com.ralsavex.base.page.aspect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import page.res.ActivityInterceptListener
import kotlin.jvm.functions.Function1

/**
 * 将Activity的startActivityForResult交给拦截器处理，返回拦截器的结果。
 * @param activity
 * @param intent
 * @param requestCode
 * @param options
 */
class InterceptStartActivityForResult(private val activity: Activity,
                                      private val intent: Intent?,
                                      private val requestCode: Int,
                                      private val options: Bundle?)
    : Function1<ActivityInterceptListener, Boolean> {

    override operator fun invoke(intercept: ActivityInterceptListener): Boolean {
        // The nullable intent and options reach the listener unchanged, null included, and the
        // listener's answer is the only result.
        return intercept.getStartActivityForResultTask(activity, intent, requestCode, options)
    }

}
