package app.ui.errorhandler

import app.webview.callback.HeaderSource

/** No extra headers. */
class EmptyMapProvider : HeaderSource {
    override fun getHeaders(): Map<String, String> = emptyMap()
}
