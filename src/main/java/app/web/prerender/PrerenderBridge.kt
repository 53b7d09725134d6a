/*
 * Supplies a host that does nothing: it reports no activity or fragment, ignores title, refresh,
 * navigation and close calls, and declines to handle any URL, so callers can use it when no real
 * host is attached.
 */
package app.web.prerender

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.web.container.callback.WebViewContainerHostAlias

internal class PrerenderBridge : WebViewContainerHostAlias {
    override fun getActivity(): FragmentActivity? = null

    override fun getFragment(): Fragment? = null

    override fun setTitle(title: String?) {
    }

    override fun setRefreshEnabled(enabled: Boolean) {
    }

    override fun navigate(style: String) {
    }

    override fun canHandle(url: String?): Boolean = false

    override fun close() {
    }
}
