package app.webview.util

import com.meituan.robust.ChangeQuickRedirect

/**
 * Matches a page url against a configured list of regular expressions (HeadVisibilityPlugin does
 * the match itself unless a patch installed here answers it).
 */
object UrlRegexMatcher {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
