/*
 * Subclass of CookieInterceptor that adds only a null-initialised static ChangeQuickRedirect
 * field.
 */
package app.network.init

import app.network.cookie.CookieInterceptor
import com.meituan.robust.ChangeQuickRedirect

/**
 * 沿用 CookieInterceptor 全部行为的拦截器。
 */
internal class NetworkInterceptor : CookieInterceptor() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
