package app.webview.bridge

import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam

/**
 * Decides whether a result's JSON needs its backslashes doubled before it is put into a quoted
 * JavaScript string: protocol 2 pages read the string as JSON, so they need the escaping.
 */
class JsParamChecker {
    fun needEscape(param: IJSMethodParam?): Boolean =
        param != null && param.callbackProtocolVersion >= 2

    companion object {
        val instance: JsParamChecker by lazy { JsParamChecker() }
    }
}
