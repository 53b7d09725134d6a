/*
 * Adds a fixed User-Agent header to every outgoing request and then passes it down the OkHttp
 * chain.
 */
package app.init

import com.meituan.robust.PatchProxy
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 为请求添加 User-Agent 请求头的拦截器
 */
class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Like NetworkInitializer, this uses the static changeQuickRedirect of NetworkInit as its
        // patch hook.
        val proxy = PatchProxy.proxy(arrayOf<Any>(chain), null, NetworkInit.changeQuickRedirect,
                true, 4425, arrayOf<Class<*>>(Interceptor.Chain::class.java),
                Response::class.java)
        // addHeader appends rather than replaces, so any existing User-Agent stays. The added
        // value is "zzhunterstandard/1.0.7 (1000007) " with a trailing space.
        return if (proxy.isSupported) {
            proxy.result as Response
        } else chain.proceed(chain.request().newBuilder()
                .addHeader("User-Agent", "zzhunterstandard" + "/" + "1.0.7" + " (" + 1000007 + ") ")
                .build())
    }

    companion object {
        val INSTANCE = UserAgentInterceptor()
    }
}
