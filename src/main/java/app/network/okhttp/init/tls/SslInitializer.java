/*
 * Network initializer that gives the OkHttp builder a TLS socket factory backed by the platform's
 * default trust managers. It also turns on following redirects between HTTP and HTTPS.
 */
package app.network.okhttp.init.tls;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class SslInitializer implements IInitNetwork {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(OkHttpClient.Builder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 6355, new Class[]{OkHttpClient.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // 使用系统默认的证书校验
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore is what selects the platform's CA store here.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.followSslRedirects(true);
            // OkHttp needs the trust manager that matches the socket factory, so the first one is
            // cast to X509TrustManager.
            builder.sslSocketFactory(sslSocketFactory,
                    (X509TrustManager) trustManagers[0]);
        } catch (Exception e) {
            // A failure, such as an unavailable algorithm or a first trust manager that is not
            // X509, is only printed, and the builder keeps its earlier socket factory.
            e.printStackTrace();
        }
    }
}
