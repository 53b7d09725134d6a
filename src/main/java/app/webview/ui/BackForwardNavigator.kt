/*
 * Walks the WebView history backwards from the current entry to find the nearest page worth
 * returning to. It skips entries whose URL marks them as replaced or go-back, or that are inline
 * HTML data, then jumps there in one step, or closes the host if none remains.
 */
package app.webview.ui

import android.webkit.WebView
import app.webview.ability3.JsContainerHost

/**
 * 处理页面返回的逻辑
 */
object BackForwardNavigator {

    fun navigateBack(host: JsContainerHost, webView: WebView) {
        val backForwardList = webView.copyBackForwardList()
        val currentIndex = backForwardList.currentIndex
        var curIndex = currentIndex - 1
        var url = backForwardList.getItemAtIndex(currentIndex)?.url
        // 跳过被替换过的历史记录
        while (!url.isNullOrEmpty() && url.contains("isReplaced=1")) {
            url = backForwardList.getItemAtIndex(curIndex)?.url
            curIndex--
        }
        while (curIndex >= 0) {
            val historyUrl = backForwardList.getItemAtIndex(curIndex)?.url
            if (historyUrl.isNullOrEmpty()) break

            if (historyUrl.contains("isGoBack=1") || historyUrl.startsWith("data:text/html")) {
                if (curIndex == 0 && host.activity != null) {
                    host.close()
                    return
                }
                curIndex--
            } else {
                break
            }
        }
        if (curIndex < 0) {
            host.close()
            return
        }
        // The offset is negative: with currentIndex 3 and a stop at index 1, the distance is -2.
        val distance = -currentIndex + curIndex
        webView.goBackOrForward(distance)
    }
}
