/*
 * Base activity that requests a screen orientation in onCreate and logs, rather than rethrows, any
 * Throwable raised by setRequestedOrientation. onCreate reads the overridable screenOrientation,
 * which defaults to portrait, and skips the request when a subclass returns
 * SCREEN_ORIENTATION_DEFAULT.
 */
package com.ralsavex.huntersopentandard.common.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.CallSuper
import com.dortefen.lib.log.core.api.Logger
import com.ralsavex.base.page.BaseActivity

/**
 * 捕获 setRequestedOrientation 抛出的异常，避免崩溃。
 */
open class BaseTarget28ScreenOrientationActivity: BaseActivity() {

    /**
     * SCREEN_ORIENTATION_DEFAULT is a sentinel: when screenOrientation returns it, onCreate leaves
     * the orientation untouched.
     */
    companion object {
        /**
         * 默认值
         */
        const val SCREEN_ORIENTATION_DEFAULT = -1000

        /**
         * 默认竖屏。
         */
        const val SCREEN_ORIENTATION_DEFAULT_VERTICAL = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (screenOrientation != SCREEN_ORIENTATION_DEFAULT) {
            requestedOrientation = screenOrientation
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Catching Throwable means Errors are logged too, and the activity keeps whatever
        // orientation it already had.
        try {
            super.setRequestedOrientation(requestedOrientation)
        } catch (e: Throwable) {
            Logger.log("setRequestedOrientation throwable:$e")
        }
    }

    open val screenOrientation: Int
        /**
         * 默认竖屏, 子类可重写。
         */
        get() = SCREEN_ORIENTATION_DEFAULT_VERTICAL
}
