package app.webview.bridge

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * Parameters of a call that must name a callback.
 */
open class BaseCommandParams : InvokeParam() {
    val isCallbackInvalid: Boolean
        get() = callback.isNullOrEmpty()
}
