package com.ralsavex.base.page.aspect

import android.app.Activity
import page.res.DimenRes
import kotlin.jvm.functions.Function1

/**
 * 将Activity的停止事件分发给回调。
 * @param activity
 */
class DispatchActivityStopped(private val activity: Activity) : Function1<DimenRes, Unit> {

    override fun invoke(callback: DimenRes) {
        callback.getOnActivityStoppedTask(activity)
    }

}
