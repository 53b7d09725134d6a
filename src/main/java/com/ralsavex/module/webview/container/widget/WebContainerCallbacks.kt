package com.ralsavex.module.webview.container.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The page around a web container, as its navigation delegate reports to it.
 */
interface WebContainerCallbacks {
    fun getHostFragment(): Fragment

    fun getHostActivity(): FragmentActivity?

    fun closePage()

    /** Whether the page is still showing its loading state for [url] ("1" or null: the main page). */
    fun s0(url: String?): Boolean

    /** Loading of [url] ended; the content is shown. */
    fun k0(url: String?)

    /** The page failed to load; style "1" shows the error state. */
    fun I0(style: String)
}
