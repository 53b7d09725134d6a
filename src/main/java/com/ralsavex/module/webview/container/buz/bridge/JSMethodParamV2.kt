/*
 * Version-2 bridge result whose code is a DebugInfoBase's code turned into a string.
 */
package com.ralsavex.module.webview.container.buz.bridge

import androidx.annotation.Keep
import app.webview.bridge.DebugInfoBase

/**
 * debugMsg fills both the debugMsg and msg slots.
 */
@Keep
class JSMethodParamV2(code: DebugInfoBase, debugMsg: String? = null, param: Map<String, Any?>? = null) :
    IJSMethodParam(2, code.code.toString(), debugMsg, debugMsg, param){
}
