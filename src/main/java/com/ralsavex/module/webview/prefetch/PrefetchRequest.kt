/*
 * Builds the shared Retrofit instance for prefetch-config calls, with Gson conversion and an
 * interceptor that stamps every request with a User-Agent and a Cookie. The instance is created
 * lazily once and then reused. The cookie is rebuilt for each outgoing request from the container
 * home URL and the app version name.
 */
package com.ralsavex.module.webview.prefetch

import app.network.client.HttpClientHolder
import app.webview.ui.AppVersionProvider
import app.webview.ui.StringSanitizer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.WebContainer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object PrefetchRequest {
    /**
     * lazy(this) locks on PrefetchRequest, so concurrent first accesses build only one instance.
     */
    val retrofit by lazy(this) {
        Retrofit.Builder()
            .baseUrl("https://h5offline.market.example/")
            .client(HttpClientHolder.createClientBuilder()
                .addInterceptor { chain ->
                    var userAgent = System.getProperty("http.agent")
                    // The JVM http.agent property is preferred; the header already on the request
                    // is the fallback.
                    if (userAgent == null) {
                        userAgent = chain.request().header("User-Agent")
                    }

                    // header() replaces any existing value. A null from sanitize sends an empty
                    // User-Agent rather than omitting the header, and any Cookie already on the
                    // request is overwritten.
                    val requestWithUserAgent = chain.request().newBuilder()
                        .header("User-Agent", StringSanitizer.sanitize(userAgent) ?: "")
                        .header("Cookie", getPrefetchCookie())
                        .build()
                    chain.proceed(requestWithUserAgent)
                }
                .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun getPrefetchCookie(): String {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8974, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
        }
        // For example, a homeUrl of H and a version of 1.2 give "t=H;v=1.2;".
        return "t=${WebContainer.homeUrl};v=${AppVersionProvider.INSTANCE.getVersionName(null)};"
    }

    @kotlin.jvm.JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
