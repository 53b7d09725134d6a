package com.ralsavex.module.webview.page

/**
 * What hosts a [WebContainerFragment]: it closes the container and may take info a web dialog
 * hands over.
 */
interface WebContainerHost {
    fun closeContainer()

    /**
     * Receives the info a page passes through a web dialog; ignored unless a host overrides it.
     */
    fun transferInfoByWebDialog(invokeRouterUrl: String) {
    }
}
