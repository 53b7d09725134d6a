/*
 * Value holder with final fields for a whitelist decision and its cookie rules. The list reference
 * is stored as given.
 */
package app.webview.cookie.sync;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public final class WhitelistResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean allowed;
    public final List<UrlSyncCookieRule> entries;
    public WhitelistResult(boolean allowed, List<UrlSyncCookieRule> entries) {
        this.allowed = allowed;
        this.entries = entries;
    }
}
