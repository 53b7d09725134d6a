package com.ralsavex.module.webview.init.delegate.chromeclient

import android.content.Intent

/**
 * The web container's chrome-client hooks shared by all pages. The container fragment hands it
 * the activity results it receives after its own [com.ralsavex.module.webview.container.widget.WebContainerLayout]
 * (whose file chooser waits on its request codes) has had them.
 */
class ChromeClientRegistry private constructor() {

    /**
     * No chrome-client request is started outside a container layout in this app, so no result
     * waits here.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    companion object {
        private val registry by lazy { ChromeClientRegistry() }

        fun getInstance(): ChromeClientRegistry = registry
    }
}
