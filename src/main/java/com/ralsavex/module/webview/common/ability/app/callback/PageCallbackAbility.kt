/*
 * Lets a web page follow its own lifecycle and pass a result string back to other pages through a
 * local broadcast. setPageCallback keeps one request, and the hide, show, finish and result events
 * complete it. setPageResult stores the string that is sent when the page finishes. The receiver
 * is registered on resume and removed on finish or destroy. A finishing page unregisters before it
 * broadcasts, so only other instances that are still registered get its result.
 */
package com.ralsavex.module.webview.common.ability.app.callback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.bridge.kraken.TypeMarker
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.BridgeField
import app.webview.bridge.JsBridge
import app.webview.bridge.LifecycleListener
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@JsBridge
@TypeMarker
class PageCallbackAbility : JsAbility(), LifecycleListener {

    private var mPageCallbackReq: JsBridgeCall<InvokeParam>? = null
    /**
     * Last value from setPageResult. It is broadcast only when the host activity is finishing, and
     * it may still be null then.
     */
    private var mPageResult: String? = null

    private val pageStateBroadcastReceiver = PageStateBroadcastReceiver()

    @AbilityMethodForJs(param = InvokeParam::class)
    fun setPageCallback(req: JsBridgeCall<InvokeParam>) {
        // A request without a callback is dropped without finishCallback. Otherwise it replaces
        // any request stored earlier.
        if (req.data.callback == null) {
            return
        }
        mPageCallbackReq = req
        req.finishCallback()
    }

    @AbilityMethodForJs(param = PageResultParam::class)
    fun setPageResult(req: JsBridgeCall<PageResultParam>) {
        mPageResult = req.data.result
        req.finishCallback()
    }

    override fun onPause() {
        mPageCallbackReq?.completeByCodeVarargs("0", "onPageHide", "pageState", "2")
    }

    override fun onResume() {
        LocalBroadcastManager.getInstance(WebContainer.application).run {
            // Unregistering first keeps repeated resumes from registering the same receiver twice.
            // On the first resume there is nothing to remove, so the call does nothing.
            unregisterReceiver(pageStateBroadcastReceiver)
            registerReceiver(
                pageStateBroadcastReceiver,
                IntentFilter(SET_PAGE_RESULT_ACTION)
            )
        }
        mPageCallbackReq?.completeByCodeVarargs("0", "onPageShow", "pageState", "1")
    }

    override fun onStop() {
        // A stop that is not a finish does nothing here. The finish event and the result broadcast
        // happen only when the activity is really finishing.
        if (hostActivity?.isFinishing == true) {
            mPageCallbackReq?.completeByCodeVarargs("0", "onPageFinish", "pageState", "3")
            LocalBroadcastManager.getInstance(WebContainer.application).run {
                // 整个页面退出，取消注册PageStateBroadcastReceiver
                unregisterReceiver(pageStateBroadcastReceiver)
                sendBroadcast(Intent(SET_PAGE_RESULT_ACTION).apply {
                    putExtra(SET_PAGE_RESULT_KEY_RESULT, mPageResult)
                })
            }
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(WebContainer.application)
            .unregisterReceiver(pageStateBroadcastReceiver)
    }

    data class PageResultParam(
        @BridgeField
        val result: String
    ) : InvokeParam()

    inner class PageStateBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val result = intent?.getStringExtra(SET_PAGE_RESULT_KEY_RESULT)
            // A null or empty result completes with pageState "4" and no result pair. A result
            // such as "ok" adds the pair "result", "ok".
            result.takeIf { !it.isNullOrEmpty() }?.apply {
                mPageCallbackReq?.completeByCodeVarargs(
                    "0", "onPageResult", "pageState", "4", "result", result
                )
            } ?: kotlin.run {
                mPageCallbackReq?.completeByCodeVarargs(
                    "0", "onPageResult", "pageState", "4"
                )
            }
        }
    }

    companion object {
        const val SET_PAGE_RESULT_ACTION =
            "com.ralsavex.module.webview.common.ability.pagecallback.pagestate"
        const val SET_PAGE_RESULT_KEY_RESULT = "result"
    }
}
