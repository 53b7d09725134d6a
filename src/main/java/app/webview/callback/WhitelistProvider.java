/*
 * Loads cookie-sync data for an origin using the given request headers. It returns either a
 * whitelist result for a specific url or the origin's rule list.
 */
package app.webview.callback;

import java.util.Map;

import app.webview.cookie.sync.WhitelistResult;
import app.webview.cookie.sync.UrlSyncCookieList;

public interface WhitelistProvider {
    WhitelistResult loadWhitelist(String origin, String url, Map<String, String> headers);

    UrlSyncCookieList loadRule(String origin, Map<String, String> headers);
}
