/*
 * Hostname verifier kept as one shared INSTANCE. It rejects a null hostname or a null session
 * outright. In every other case it delegates to the platform's default HttpsURLConnection
 * verifier, so it applies whatever rules that verifier applies.
 */
package app.network.client;

import com.meituan.robust.ChangeQuickRedirect;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 使用系统默认规则校验主机名。
 */
public final class SystemHostnameVerifier implements HostnameVerifier {
    public static final SystemHostnameVerifier INSTANCE = new SystemHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        ChangeQuickRedirect changeQuickRedirect = HttpClientHolder.changeQuickRedirect;
        // A null in either argument returns false before the default verifier is reached.
        if (hostname == null || session == null) {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
