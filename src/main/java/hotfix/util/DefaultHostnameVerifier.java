/*
 * Singleton hostname verifier that rejects null input and otherwise defers to the platform's
 * default HTTPS hostname verifier.
 */
package hotfix.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DefaultHostnameVerifier implements HostnameVerifier {

    public static final DefaultHostnameVerifier INSTANCE =
            new DefaultHostnameVerifier();

    @Override
    public final boolean verify(String s, SSLSession sslSession) {
        // A missing hostname or a missing session fails verification at once, without reaching the
        // platform check.
        if (s == null || sslSession == null) {
            return false;
        }
        // delegate to the platform's hostname check instead of accepting every host
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
