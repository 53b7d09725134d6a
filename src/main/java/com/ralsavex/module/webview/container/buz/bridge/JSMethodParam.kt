package com.ralsavex.module.webview.container.buz.bridge

import androidx.annotation.Keep

/**
 * Protocol version 1 result; debugMsg also fills msg.
 */
@Keep
class JSMethodParam(code: String, debugMsg: String? = null, param: Map<String, Any?>? = null) :
    IJSMethodParam(1, code, debugMsg, debugMsg, param)
