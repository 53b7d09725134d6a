/*
 * Wraps a FragmentActivity as a no-argument function; invoking it passes the activity and
 * PrivacyState.cachedToken to PrivacyLinkUtil.openUrl, with a PatchProxy check before each step.
 */
package com.ralsavex.huntersopentandard.privacy

import androidx.fragment.app.FragmentActivity

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import app.privacy.PrivacyLinkUtil
import app.privacy.PrivacyState

class UndeteRemindFirstAction(private val activity: FragmentActivity) : () -> Unit {
    override operator fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4566, arrayOf<Class<*>>(), Any::class.java).isSupported) {
            return
        }
        openLink()
    }

    private fun openLink() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4565, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // cachedToken is read on every invocation, so a token updated after construction is the
        // one passed.
        PrivacyLinkUtil.openUrl(PrivacyLinkUtil.instance, activity, PrivacyState.cachedToken)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
