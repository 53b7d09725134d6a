/*
 * An IllegalArgumentException subtype that carries only a message string.
 */
package com.ralsavex.module.webview.jump

class WebViewJumperIllegalArgumentException(s: String) : IllegalArgumentException(s)
