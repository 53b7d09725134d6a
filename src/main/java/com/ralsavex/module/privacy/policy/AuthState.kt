package com.ralsavex.module.privacy.policy

/**
 * The user's answer to the privacy policy. [state] is the value kept in the preferences.
 */
enum class AuthState(val state: Int) {
    UNDETERMINED(0),
    GRANTED(1),
    REFUSED(2)
}
