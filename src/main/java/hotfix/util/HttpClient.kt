/*
 * Builds one shared OkHttpClient on first access, with ten-second connect, read and write
 * timeouts, a retry step and a server interceptor, and passes the builder through an
 * instrumentation hook that returns the client. ConfigHolder.config must be set before this object
 * is first touched.
 */
package hotfix.util

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import init.config.ConfigHolder
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import app.network.client.TrustAllCertificatesManager
import app.network.okhttp.OkHttpManager
import okhttp3.OkHttpClient

@NBSInstrumented
object HttpClient {
    val client: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(10, TimeUnit.SECONDS)
        // Interceptors run in the order added, so each retry made by RetryInterceptor passes
        // through ServerInterceptor again.
        builder.addInterceptor(RetryInterceptor(2))
        builder.addInterceptor(OkHttpManager.ServerInterceptor())
        if (ConfigHolder.config!!.debug) {
            try {
                val tmList = arrayOf<TrustManager>(TrustAllCertificatesManager())
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, tmList, SecureRandom())
                builder.followSslRedirects(true)
                builder.sslSocketFactory(sslContext.socketFactory, tmList[0] as X509TrustManager)
                builder.hostnameVerifier { _, _ -> true }
            } catch (e: Throwable) {
                // If this setup throws, the error is only printed and the client is still built
                // with the settings made before the failure.
                e.printStackTrace()
            }
        }
        client = NBSOkHttp3Instrumentation.builderInit(builder)
    }
}
