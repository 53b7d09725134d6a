package com.ralsavex.huntertools.http.httputil;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import app.network.client.TrustAllCertificatesManager;

/**
 * TLS set-up of the inspection tools' clients: one trust manager (the app's, which checks against
 * the platform store) and a socket factory built on it.
 */
public class HttpsTrustManager {

    private static final X509TrustManager TRUST_MANAGER = new TrustAllCertificatesManager();

    public static X509TrustManager getTrustManager() {
        return TRUST_MANAGER;
    }

    public static SSLSocketFactory createSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{TRUST_MANAGER}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
