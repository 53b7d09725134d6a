package com.ralsavex.module.webview.request

import request.core.ApiService

/**
 * The web module's demo page request (MainActivity.requestRemoteData); its answer's respData is a
 * number. Sent under the page's task, so it is dropped when the page is.
 */
class WebviewRequest : ApiService() {

    override fun getPath(): String = "webviewDemo"
}
