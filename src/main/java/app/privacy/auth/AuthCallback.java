package app.privacy.auth;

import com.ralsavex.module.privacy.policy.AuthState;

/**
 * Implementations receive each authorization state change as it is reported.
 */
public interface AuthCallback {
    /**
     * Receives an authorization state.
     *
     * @param authState 授权状态
     */
    void onAuthStateChanged(AuthState authState);
}
