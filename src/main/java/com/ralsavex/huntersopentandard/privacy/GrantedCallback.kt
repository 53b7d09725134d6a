/*
 * Runs as a no-argument function when the user agrees to the privacy policy. It keeps the auth
 * state from before granting, grants, and saves the grant time. Only if that earlier state was
 * REFUSED does it schedule a restart with the held intent, and it then tells the optional
 * callback.
 */
package com.ralsavex.huntersopentandard.privacy

import android.content.Intent
import android.os.Looper
import app.privacy.PrivacyCallback
import app.privacy.PrivacyState
import app.privacy.RestartHandler
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.privacy.policy.AuthState
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy

class GrantedCallback(
    private val transitIntent: Intent, private val callback: PrivacyCallback?
) : () -> Unit {
    override fun invoke() {
        // When the Robust patch proxy reports the call as supported, a patch has handled it and
        // the rest of the body is skipped.
        PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            4584,
            arrayOfNulls<Class<*>>(0),
            Void.TYPE
        ).isSupported && return
        // state before granting
        val last: AuthState = ZZPrivacyPolicy.authState
        ZZPrivacyPolicy.grant()
        AuthStateHandler.saveGrantedTimestamp(System.currentTimeMillis())
        if (last === AuthState.REFUSED) {
            // restart with the pending intent on the main thread after a short delay
            if (!PatchProxy.proxy(
                    arrayOf<Any>(transitIntent),
                    null,
                    PrivacyState.changeQuickRedirect,
                    true,
                    4582,
                    arrayOf<Class<*>>(Intent::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                // Posts message 0 on the main looper after 300 ms; a patch on PrivacyState can
                // take over this restart instead.
                RestartHandler(transitIntent, Looper.getMainLooper()).sendEmptyMessageDelayed(0, 300L)
            }
        }
        // Reached on every unpatched path, whether or not a restart was scheduled.
        callback?.onAgreed()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
