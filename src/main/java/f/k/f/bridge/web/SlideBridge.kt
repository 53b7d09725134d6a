/*
 * Receives two bridge calls from a web page. noticeSlideComplete only acknowledges the request.
 * notifySlideResult copies the page's values into a result Intent, sets a success or error code on
 * the host activity and finishes it. It then posts a LoginUserInfo on the bus and acknowledges the
 * request.
 */
package f.k.f.bridge.web

import android.content.Intent

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.WebContainerBridge

import login.model.LoginUserInfo
import login.base.BusUtils

@JsBridge
class SlideBridge : WebContainerBridge() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * These codes go to setResult. The value 1 equals Activity.RESULT_FIRST_USER rather than
     * RESULT_OK (-1), so the receiving screen has to compare against these values.
     */
    val RESULT_CODE_SUCCESS = 1
    val RESULT_CODE_ERROR = 2
    val RESULT_CODE_CANCEL = 3

    /**
     * 只取宿主页面，直接完成回调
     */
    @BridgeMethod(param = SlideCompleteParams::class)
    fun noticeSlideComplete(req: LegacyBridgeRequest<SlideCompleteParams>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(req),
                this,
                changeQuickRedirect,
                false,
                4664,
                arrayOf<Class<*>>(
                    LegacyBridgeRequest::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        val activity = hostActivity
        req.finishCallback()
    }

    /**
     * 根据情况，设置返回值，关闭页面，发送后续交互消息
     */
    @BridgeMethod(param = SlideResultParams::class)
    fun notifySlideResult(req: LegacyBridgeRequest<SlideResultParams>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(req),
                this,
                changeQuickRedirect,
                false,
                4665,
                arrayOf<Class<*>>(
                    LegacyBridgeRequest::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        val activity = this.hostActivity

        // With no host activity no result is set, but the bus post and the acknowledgement below
        // still happen.
        activity?.apply {
            //设置返回结果
            val intent = Intent().apply {
                putExtra("tip", req.data.tip)
                // The extra keys are camel-cased, unlike the sessionid and successtoken parameter
                // names.
                putExtra("sessionId", req.data.sessionid)
                putExtra("successToken", req.data.successtoken)
            }
            // Any value other than "1", including null, is reported as an error.
            if ("1" == req.data.isSuccess) {
                //成功回调
                this.setResult(RESULT_CODE_SUCCESS, intent)
            } else {
                //失败回调
                this.setResult(RESULT_CODE_ERROR, intent)
            }
            //关闭页面
            this.finish()
        }

        // Carries the raw isSuccess string rather than the chosen result code, plus the fixed tag
        // "callback".
        BusUtils.postBus(
            LoginUserInfo(req.data.isSuccess, req.data.sessionid, req.data.successtoken, "callback")
        )

        req.finishCallback()
    }

    data class SlideCompleteParams(
        val isSuccess: String?,
        val tip: String?
    ) : InvokeParam()

    data class SlideResultParams(
        val isSuccess: String?,
        val tip: String?,
        val sessionid: String?,
        val successtoken: String?
    ) : InvokeParam()
}
