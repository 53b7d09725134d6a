/*
 * Holds the process-wide privacy policy consent state, which starts as UNDETERMINED, and passes
 * each change made by grant or refuse to every registered AuthCallback.
 */
package com.ralsavex.module.privacy.policy

import app.privacy.auth.AuthCallback
import java.util.Collections

internal object ZZPrivacyPolicy {

    var authState: AuthState = AuthState.UNDETERMINED

    /**
     * The set itself is synchronized; only its lazy creation is not.
     */
    val listeners: MutableSet<AuthCallback> by lazy(LazyThreadSafetyMode.NONE) {
        Collections.synchronizedSet(mutableSetOf())
    }

    fun addListener(listener: AuthCallback) {
        listeners.add(listener)
    }

    fun isGranted(): Boolean = authState == AuthState.GRANTED

    fun grant() {
        authState = AuthState.GRANTED
        // Notify from a snapshot of the set
        listeners.toTypedArray().forEach { it.onAuthStateChanged(authState) }
    }

    fun refuse() {
        authState = AuthState.REFUSED
        listeners.toTypedArray().forEach { it.onAuthStateChanged(authState) }
    }

}
