/*
 * Builds the Retrofit for prerender requests, with a fixed base URL, Gson conversion, and an
 * HttpClientHolder client whose interceptor rewrites User-Agent and Cookie on every request. Being
 * a function object, it serves directly as the lazy initializer in PrerenderRetrofit.
 */
package com.ralsavex.module.webview.prerender

import app.network.client.HttpClientHolder
import app.webview.ui.AppVersionProvider
import app.webview.ui.StringSanitizer
import com.ralsavex.module.webview.container.WebContainer
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory : () -> Retrofit {

    /**
     * header() replaces existing values, so any User-Agent or Cookie already on the request is
     * overwritten rather than appended.
     */
    private fun addHeaders(chain: Interceptor.Chain): Response {
        // The system http.agent property wins; the request's own User-Agent is the fallback, and a
        // null sanitized result becomes an empty header.
        var ua = System.getProperty("http.agent")
        if (null == ua) {
            ua = chain.request().header("User-Agent")
        }
        // Cookie in the form "t=<client type>;v=<version>;"
        val requestBuilder = chain.request()
            .newBuilder()
            .header("User-Agent", StringSanitizer.sanitize(ua) ?: "")
            .header("Cookie", "t=${WebContainer.homeUrl};v=${AppVersionProvider.INSTANCE.getVersionName(null)};")
        return chain.proceed(requestBuilder.build())
    }

    override fun invoke(): Retrofit {
        return Retrofit.Builder().apply {
            baseUrl("https://h5offline.app.example/")
            client(
                HttpClientHolder.createClientBuilder().addInterceptor {
                    addHeaders(it)
                }.build()
            )
            addConverterFactory(GsonConverterFactory.create())
        }.build()
    }
}
