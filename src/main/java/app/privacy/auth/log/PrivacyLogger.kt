package app.privacy.auth.log

import android.util.Log

/**
 * 隐私模块日志，按模块标签输出到 Logcat
 */
class PrivacyLogger private constructor(private val tag: String) {

    fun info(message: String) {
        Log.i(tag, message)
    }

    fun error(message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    companion object {
        @JvmStatic
        fun forTag(tag: String): PrivacyLogger = PrivacyLogger("Privacy-$tag")
    }
}
