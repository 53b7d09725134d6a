/*
 * Implements X509TrustManager by passing every check to the platform's default trust manager. That
 * manager is built lazily on first use, from TrustManagerFactory with a null KeyStore, which means
 * the system's default trust anchors. Only the two check methods have a PatchProxy hook, and a
 * supported result there returns without delegating.
 */
package app.network.client

import android.annotation.SuppressLint
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllCertificatesManager : X509TrustManager {
    companion object{@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null;}

    private val platformTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory yields no X509TrustManager. After
        // such a failure, by lazy runs the initializer again on the next access.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    @SuppressLint("TrustAllX509TrustManager")
    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        val argumentTypes:Array<Class<*>> = arrayOf(Array<X509Certificate>::class.java, String::class.java)
        if (PatchProxy.proxy(arrayOf(chain, authType), this, changeQuickRedirect, false, 8562, argumentTypes, Void.TYPE).isSupported) {
            return
        }
        platformTrustManager.checkClientTrusted(chain, authType)
    }

    @SuppressLint("TrustAllX509TrustManager")
    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        val argumentTypes:Array<Class<*>> = arrayOf(Array<X509Certificate>::class.java, String::class.java)
        if (PatchProxy.proxy(arrayOf(chain, authType), this, changeQuickRedirect, false, 8563, argumentTypes, Void.TYPE).isSupported) {
            return
        }
        // A CertificateException from the delegate propagates into the TLS handshake and fails the
        // connection.
        platformTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return platformTrustManager.acceptedIssuers
    }
}
