/*
 * Keeps one ClientDelegate and one NavigationDelegate per ViewModel scope. Each slot is filled at
 * most once, by a setter or by ensureDelegates, and later calls leave the first value in place.
 */
package com.ralsavex.module.webview.page.data

import androidx.lifecycle.ViewModel
import com.ralsavex.module.webview.container.delegate.ClientDelegate
import com.ralsavex.module.webview.container.delegate.NavigationDelegate

class WebViewClientViewModel : ViewModel() {
    private var primaryDelegate: ClientDelegate? = null
    private var secondaryDelegate: NavigationDelegate? = null

    /**
     * Throws NullPointerException unless ensureDelegates or setPrimaryDelegate ran first; the same
     * holds for the secondary getter.
     */
    fun getPrimaryDelegate(): ClientDelegate = primaryDelegate!!

    fun getSecondaryDelegate(): NavigationDelegate = secondaryDelegate!!

    fun ensureDelegates() {
        if (null == primaryDelegate) {
            primaryDelegate = ClientDelegate()
        }
        if (null == secondaryDelegate) {
            secondaryDelegate = NavigationDelegate()
        }
    }

    /**
     * The first caller wins, and a later delegate is silently dropped.
     */
    fun setPrimaryDelegate(delegate: ClientDelegate) {
        if (null == primaryDelegate) {
            primaryDelegate = delegate
        }
    }

    fun setSecondaryDelegate(delegate: NavigationDelegate) {
        if (null == secondaryDelegate) {
            secondaryDelegate = delegate
        }
    }
}
