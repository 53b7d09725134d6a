package com.ralsavex.module.webview.common.ability.app.callback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.BridgeField
import app.webview.bridge.JsBridge
import app.webview.bridge.LifecycleListener
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * 页面间事件总线：页面按事件名订阅，任一页面发出的事件送到所有订阅了该事件名的页面（包括自己）
 */
@JsBridge
class EventBusAbility : JsAbility(), LifecycleListener {

    /**
     * 事件名 -> 订阅请求，每次收到事件都通过它回调
     */
    private val subscribers = HashMap<String, JsBridgeCall<EventParam>>()

    private val eventReceiver = EventReceiver()

    @AbilityMethodForJs(param = EventParam::class)
    fun subscribeEvent(req: JsBridgeCall<EventParam>) {
        if (req.data.callback == null) {
            return
        }
        if (subscribers.isEmpty()) {
            LocalBroadcastManager.getInstance(WebContainer.application)
                .registerReceiver(eventReceiver, IntentFilter(EVENT_ACTION))
        }
        subscribers[req.data.eventName] = req
    }

    @AbilityMethodForJs(param = EventParam::class)
    fun postEvent(req: JsBridgeCall<EventParam>) {
        LocalBroadcastManager.getInstance(WebContainer.application).sendBroadcast(Intent(EVENT_ACTION).apply {
            putExtra(KEY_EVENT_NAME, req.data.eventName)
            putExtra(KEY_DATA, req.data.data)
        })
        req.finishCallback()
    }

    override fun onDestroy() {
        subscribers.clear()
        LocalBroadcastManager.getInstance(WebContainer.application).unregisterReceiver(eventReceiver)
    }

    data class EventParam(
        @BridgeField
        val eventName: String,
        val data: String?
    ) : InvokeParam()

    inner class EventReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val eventName = intent?.getStringExtra(KEY_EVENT_NAME) ?: return
            subscribers[eventName]?.completeByCodeVarargs(
                "0", null, "eventName", eventName, "data", intent.getStringExtra(KEY_DATA)
            )
        }
    }

    companion object {
        const val EVENT_ACTION = "com.ralsavex.module.webview.common.ability.eventbus.event"
        const val KEY_EVENT_NAME = "eventName"
        const val KEY_DATA = "data"
    }
}
