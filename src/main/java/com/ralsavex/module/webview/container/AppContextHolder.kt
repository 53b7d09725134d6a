package com.ralsavex.module.webview.container

import android.app.Application
import java.util.UUID

object AppContextHolder {
    /** The application the web container was set up with (WebResourceInitializer sets it). */
    @JvmStatic
    var application: Application? = null
        private set

    fun init(application: Application) {
        this.application = application
    }

    /**
     * A new key naming one web page session (each container page takes one).
     */
    fun getWebViewKey(): String = UUID.randomUUID().toString()
}
