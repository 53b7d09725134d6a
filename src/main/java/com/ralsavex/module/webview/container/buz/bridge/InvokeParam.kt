package com.ralsavex.module.webview.container.buz.bridge

import androidx.annotation.Keep

/**
 * Base of the JSON parameters a page passes to a native method; [callback] names the JS function
 * the result goes to.
 */
@Keep
open class InvokeParam {
    var callback: String? = null
}
