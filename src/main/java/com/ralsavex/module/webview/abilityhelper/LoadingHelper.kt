package com.ralsavex.module.webview.abilityhelper

import androidx.fragment.app.Fragment
import com.ralsavex.base.page.BaseActivity

/**
 * The busy (loading) dialog a page asks for, shown by the page's [BaseActivity]; nothing when the
 * fragment is gone or not in such an activity.
 */
object LoadingHelper {

    fun showLoadingWithMessage(fragment: Fragment?, busy: Boolean, msg: String?, canCancel: Boolean) {
        (fragment?.activity as? BaseActivity)?.setOnBusyWithString(busy, msg, canCancel)
    }

    fun showLoading(fragment: Fragment?, busy: Boolean, canCancel: Boolean) {
        (fragment?.activity as? BaseActivity)?.setOnBusy(busy, canCancel)
    }

    fun hideLoading(fragment: Fragment?, busy: Boolean) {
        (fragment?.activity as? BaseActivity)?.setOnBusy(busy)
    }
}
