/*
 * Wraps a FragmentActivity as a no-argument function. Invoking it calls PrivacyLinkUtil.openUrl
 * with that activity and a literal empty string as the third argument.
 */
package com.ralsavex.huntersopentandard.privacy

import androidx.fragment.app.FragmentActivity

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import app.privacy.PrivacyLinkUtil

class RefusedSpannableFirstAction(private val activity: FragmentActivity) : () -> Unit {
    /**
     * A supported patch for invoke replaces openLink as well; openLink has its own separate patch
     * check.
     */
    override operator fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4562, arrayOf<Class<*>>(), Any::class.java).isSupported) {
            return
        }
        openLink()
    }

    private fun openLink() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4561, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        PrivacyLinkUtil.openUrl(PrivacyLinkUtil.instance, activity, "")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
