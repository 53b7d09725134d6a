package com.ralsavex.module.webview.dialog

import app.ui.loadingdialog.LoadingDialogData

/**
 * What the web container's loading dialog ("NEW_WEB_VIEW_LOADING_DIALOG", drawn by
 * [app.ui.loadingdialog.WebViewLoadingDialog]) shows, under the names the container sets: a full
 * background image, or else a small image with a text in a colour.
 */
class DialogContent : LoadingDialogData() {
    /**
     * Key of the web view the dialog covers.
     */
    @JvmField
    var webViewKey: String? = null

    fun setWebViewKey(key: String?) {
        webViewKey = key
    }

    fun setBgText(text: String?) {
        this.text = text
    }

    fun setTextColorValue(color: Int) {
        textColor = color
    }

    fun setBgImageFull(url: String?) {
        imageUrl = url
    }

    fun setBgImage(url: String?) {
        gifUrl = url
    }
}
