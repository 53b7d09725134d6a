/*
 * Receives the outcome of showing the skeleton frame and logs whether it succeeded; one shared
 * instance is exposed through the companion.
 */
package app.web.container.callback

import lib.common.web.resource.ability.callback.ResultCallback
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import app.util.LogUtil

class FrameShowResultCallback :
    ResultCallback<Any?> {
    override fun onResult(success: Any?) {
        // The argument must be a Boolean; null or any other type makes this cast throw before the
        // patch check runs.
        val shown = success as Boolean
        if (!PatchProxy.proxy(
                arrayOf<Any>(shown),
                null,
                WebContainerLayout.changeQuickRedirect,
                true,
                8770,
                arrayOf<Class<*>>(Boolean::class.javaObjectType),
                Void.TYPE
            ).isSupported
        ) {
            // The log line uses the success label when shown is true and the failure label
            // otherwise.
            LogUtil.log("骨架屏展示结果：" + (if (shown) "成功" else "失败"))
        }
    }

    companion object {
        val instance: FrameShowResultCallback = FrameShowResultCallback()
    }
}
