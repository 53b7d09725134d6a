/*
 * Binds page arguments for a URL on the layout's JS bridge, then loads the stored data into the
 * layout's web view with that URL as base.
 */
package com.ralsavex.module.webview.container.widget

import android.os.Bundle

class BindArgumentsLoadDataCallback(private val layout: WebContainerLayout,
                                    private val url: String,
                                    private val arguments: Bundle?,
                                    private val data: String?,
                                    private val mimeType: String?,
                                    private val encoding: String?) : (String) -> Unit {

    /**
     * A null data is loaded as an empty string, and a null web view skips the load.
     */
    override fun invoke(content: String) {
        // The binding runs before the load starts, so the arguments are registered under url
        // first; a null bridge skips this step.
        layout.jsBridgeManager?.bindArguments(url, arguments)
        // The received value serves as both the base URL and the history URL.
        layout.webView?.loadDataWithBaseURL(content, data ?: "", mimeType, encoding, content)
    }
}
