/*
 * Keeps the privacy-policy auth state and the grant time in PrefStore, and migrates installs that
 * hold only an older boolean grant flag. Reading authState returns a stored GRANTED, REFUSED or
 * UNDETERMINED directly. Any other stored value triggers a one-time decision that is written back,
 * so later reads take the fast path. That decision and authStateListener both write through
 * saveAuthState, and saveGrantedTimestamp only ever moves the stored time forward.
 */
package com.ralsavex.huntersopentandard.privacy

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.privacy.policy.AuthState

import app.info.locator.ServiceLocator

import framework.core.module.storage.prefs.PrefStore
import app.privacy.auth.AuthCallback

object AuthStateHandler {
    /**
     * Resolved from ServiceLocator on first use, then reused for the lifetime of the object.
     */
    private val sharePreference: PrefStore by lazy { ServiceLocator.prefStore }

    val sharePref: PrefStore
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4535, arrayOf<Class<*>>(), PrefStore::class.java)
            return if (result.isSupported) {
                result.result as PrefStore
            } else sharePreference
        }

    val authState: AuthState
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4537, arrayOf<Class<*>>(), AuthState::class.java)
            if (result.isSupported) {
                return result.result as AuthState
            }
            val keyAuthState = sharePref.getInt("key_privacy_policy_auth_state", -100)
            if (keyAuthState == AuthState.GRANTED.state) {
                return AuthState.GRANTED
            }
            if (keyAuthState == AuthState.REFUSED.state) {
                return AuthState.REFUSED
            }
            if (keyAuthState == AuthState.UNDETERMINED.state) {
                return AuthState.UNDETERMINED
            }
            // A patched body for this decision replaces both the timestamp check and the
            // legacy-flag check below.
            var needUpdate = false
            val updateResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4541, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
            if (updateResult.isSupported) {
                needUpdate = updateResult.result as Boolean
            } else {
                //有授权时间戳时，只有晚于固定时间点才算已授权
                val timestamp = grantedTimestamp
                // A positive stored timestamp decides on its own. For example, one at or before
                // 1626696000000L leaves needUpdate false, so the state becomes UNDETERMINED and
                // the legacy flag is never read.
                if (timestamp > 0) {
                    needUpdate = timestamp > 1626696000000L
                } else {
                    //兼容旧的授权开关：已授权则补记授权时间戳并视为授权
                    val oldGranted = sharePref.getBoolean("key_privacy_permission", false)
                    if (oldGranted) {
                        // Trace: with no timestamp and the legacy flag true, the current time is
                        // stored and GRANTED is saved, so the next read returns GRANTED from the
                        // stored int.
                        saveGrantedTimestamp(System.currentTimeMillis())
                        needUpdate = true
                    }
                }
            }
            //需要更新为授权状态
            if (needUpdate) {
                saveAuthState(AuthState.GRANTED)
                return AuthState.GRANTED
            }
            //其余情况记为未决定状态
            saveAuthState(AuthState.UNDETERMINED)
            return AuthState.UNDETERMINED
        }

    @JvmStatic
    val grantedTimestamp: Long
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 4539, arrayOf<Class<*>>(), Long::class.javaPrimitiveType)
            return if (result.isSupported) {
                result.result as Long
            } else {
                sharePref.getLong("key_privacy_permission_granted_timestamp", 0L)
            }
        }

    fun saveAuthState(authState: AuthState) {
        if (PatchProxy.proxy(arrayOf<Any>(authState), this, changeQuickRedirect, false, 4538, arrayOf<Class<*>>(AuthState::class.java), Void.TYPE).isSupported) {
            return
        }
        sharePref.putInt("key_privacy_policy_auth_state", authState.state)
    }

    /**
     * @param timestamp 授权的时间戳
     * 新时间戳必须比已保存的时间戳大才更新。
     */
    fun saveGrantedTimestamp(timestamp: Long) {
        if (PatchProxy.proxy(arrayOf<Any>(timestamp), this, changeQuickRedirect, false, 4540, arrayOf<Class<*>?>(Long::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Equal values are dropped too: with 500 stored, 500 and 400 leave it in place, while 600
        // replaces it.
        if (timestamp > grantedTimestamp) {
            sharePref.putLong("key_privacy_permission_granted_timestamp", timestamp)
        }
    }

    /**
     * Persists each reported state, so the next authState read returns it without the migration
     * logic.
     */
    val authStateListener: AuthCallback = object : AuthCallback {
        override fun onAuthStateChanged(state: AuthState) {
            if (PatchProxy.proxy(arrayOf<Any>(state), this, changeQuickRedirect, false, 4542, arrayOf<Class<*>>(AuthState::class.java), Void.TYPE).isSupported) {
                return
            }
            saveAuthState(state)
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
