/*
 * Builds and holds the one OkHttpClient that WebRequestSender sends through. The client is created
 * from createClientBuilder when the object is first used, and it is passed through
 * NBSOkHttp3Instrumentation.builderInit. The builder sets timeouts and interceptors, and in
 * WebContainer.debug builds it also installs a TLS socket factory backed by
 * TrustAllCertificatesManager. At each PatchProxy.proxy call, a supported result replaces what the
 * code below it would return.
 */
package app.network.client

import androidx.annotation.RestrictTo
import app.network.okhttp.OkHttpManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import com.ralsavex.module.webview.container.WebContainer
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object HttpClientHolder {
    val client:OkHttpClient = NBSOkHttp3Instrumentation.builderInit(createClientBuilder())
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8559, arrayOf(), OkHttpClient::class.java)
            if (result.isSupported) {
                return result.result as OkHttpClient
            }
            return field
        }
    /**
     * This field is declared after client. While client is being built in the object's
     * initializer, it is therefore still null, so the proxy checks in createClientBuilder find
     * nothing to redirect.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null;

    fun createClientBuilder(): OkHttpClient.Builder {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8560, arrayOf(), OkHttpClient.Builder::class.java)
        if (result.isSupported) {
            return result.result as OkHttpClient.Builder
        }
        // Connect, read and write each get 20 seconds. OkHttp runs application interceptors in the
        // order they are added, so each retry that RetryInterceptor makes passes through
        // ServerInterceptor again.
        val builder = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(RetryInterceptor(2))
            .addInterceptor(OkHttpManager.ServerInterceptor())
        if(WebContainer.debug) {
            try {
                val trustManagersResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8561, arrayOf(), Array<TrustManager>::class.java)
                val trustAllCerts =  if (trustManagersResult.isSupported) {
                    trustManagersResult.result as Array<TrustManager>
                } else {
                    arrayOf<TrustManager>(TrustAllCertificatesManager())
                }
                // Install the trust managers
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, trustAllCerts, SecureRandom())
                // Create an ssl socket factory with our trust manager
                val sslSocketFactory = sslContext.socketFactory
                builder.followSslRedirects(true)
                // The first trust manager must be an X509TrustManager. Any failure in this block,
                // including a failed cast, is only printed, and OkHttp keeps its default socket
                // factory.
                builder.sslSocketFactory(sslSocketFactory, (trustAllCerts[0] as X509TrustManager))

            } catch (t : Throwable) {
                t.printStackTrace()
            }
        }
        return builder
    }

}
