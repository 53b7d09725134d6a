/*
 * Clears every stored usage scene when the privacy auth state changes to one of two states, which
 * are chosen by their enum position.
 */
package app.permission2

import app.privacy.auth.AuthCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.privacy.permission.ZZPrivacyUsageScene
import com.ralsavex.module.privacy.policy.AuthState
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SceneCleanupListener : AuthCallback {

    override fun onAuthStateChanged(authState: AuthState) {
        // 仅第 0 项和第 2 项授权状态会清空所有使用场景
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    authState
                ), this, changeQuickRedirect, false, 6570,
                arrayOf<Class<*>>(AuthState::class.java), Void.TYPE
            ).isSupported || (authState.ordinal != 0 && authState.ordinal != 2)
        ) return
        // Runs in GlobalScope, so the callback returns at once and the deletion is not tied to any
        // screen's lifetime. Reordering AuthState's constants would change which states trigger
        // it.
        GlobalScope.launch { ZZPrivacyUsageScene.deleteAllScene() }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
