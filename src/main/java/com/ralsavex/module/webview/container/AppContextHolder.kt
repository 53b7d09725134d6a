package com.ralsavex.module.webview.container

import java.util.UUID

object AppContextHolder {
    /**
     * A new key naming one web page session (each container page takes one).
     */
    fun getWebViewKey(): String = UUID.randomUUID().toString()
}
