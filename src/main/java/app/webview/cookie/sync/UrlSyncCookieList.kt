/*
 * Wraps a list of per-page cookie sync entries as one value.
 */
package app.webview.cookie.sync

class UrlSyncCookieList(
    val urlSyncCookieDataList: List<UrlSyncCookieData>
)
