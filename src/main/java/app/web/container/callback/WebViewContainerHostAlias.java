/*
 * Extends the deprecated legacy host without adding methods; a nested class holds its patch hook.
 */
package app.web.container.callback;

import com.meituan.robust.ChangeQuickRedirect;

public interface WebViewContainerHostAlias  extends LegacyWebViewContainerHost {

    final class PatchHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
