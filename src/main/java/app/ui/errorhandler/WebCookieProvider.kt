package app.ui.errorhandler

import app.webview.cookie.sync.UrlSyncCookieList
import app.webview.cookie.sync.WhitelistResult
import web.delegates.CookieDelegate

/** Every url may keep its cookies; no extra sync rules. */
class WebCookieProvider : CookieDelegate {
    override fun loadWhitelist(origin: String, url: String?, headers: Map<String, String>): WhitelistResult {
        return WhitelistResult(true, null)
    }

    override fun loadRule(origin: String, headers: Map<String, String>): UrlSyncCookieList {
        return UrlSyncCookieList(mutableListOf())
    }
}
