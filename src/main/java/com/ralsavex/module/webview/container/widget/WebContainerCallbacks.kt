package com.ralsavex.module.webview.container.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.web.container.callback.LegacyWebViewContainerHost

/**
 * The page around a web container, as the container and its navigation delegate report to it.
 * It is the container's host: [getFragment], [close], [canHandle], [setTitle] and [navigate] are
 * served by the members below; [getActivity] comes from the implementing fragment.
 */
interface WebContainerCallbacks : LegacyWebViewContainerHost {
    fun getHostFragment(): Fragment

    fun getHostActivity(): FragmentActivity?

    fun closePage()

    /** Whether the page is still showing its loading state for loading [style] "1" or null. */
    fun isShowingLoading(style: String?): Boolean

    /** Loading ended; for loading [style] "1" or null the content is shown. */
    fun showContentIfLoading(style: String?)

    /** The page failed to load; style "1" shows the error state. */
    fun showLoadError(style: String)

    override fun getFragment(): Fragment = getHostFragment()

    override fun close() = closePage()

    override fun canHandle(url: String?): Boolean = isShowingLoading(url)

    override fun setTitle(title: String?) = showContentIfLoading(title)

    override fun navigate(url: String?) = showLoadError(url.orEmpty())

    /** The container page has no pull-to-refresh. */
    override fun setRefreshEnabled(enabled: Boolean) {
    }
}
