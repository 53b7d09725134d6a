/*
 * Handles the user declining the privacy policy: if the current state is already REFUSED it calls
 * refuse() first, and in either case it reports onRejected to the optional callback.
 */
package com.ralsavex.huntersopentandard.privacy

import app.privacy.PrivacyCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.privacy.policy.AuthState
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy

class RefusedCallback(private val callback: PrivacyCallback?) : () -> Unit {
    override fun invoke() {
        PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            4586,
            arrayOfNulls<Class<*>>(0),
            Void.TYPE
        ).isSupported && return
        // Both branches notify the callback; only the REFUSED branch calls refuse() before it.
        if (ZZPrivacyPolicy.authState === AuthState.REFUSED) {
            ZZPrivacyPolicy.refuse()
            callback?.onRejected()
        } else callback?.onRejected()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
