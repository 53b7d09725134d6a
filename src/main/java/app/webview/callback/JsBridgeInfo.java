/*
 * Read-only description of a JS bridge: whether it is enabled and secure, plus its version and
 * channel strings.
 */
package app.webview.callback;

import com.meituan.robust.ChangeQuickRedirect;

public interface JsBridgeInfo {
    boolean isEnabled();
    String getVersion();
    String getChannel();
    boolean isSecure();

    final class DefaultImpls {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
