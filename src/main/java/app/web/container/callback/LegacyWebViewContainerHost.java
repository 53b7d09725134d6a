/*
 * Deprecated host that points to WebViewContainerHost and adds nothing to JsContainerHost.
 */
package app.web.container.callback;

import com.meituan.robust.ChangeQuickRedirect;

import app.webview.ability3.JsContainerHost;
import kotlin.ReplaceWith;

@kotlin.Deprecated(message = "use WebViewContainerHost", replaceWith = @ReplaceWith(expression = "WebViewContainerHost", imports = {}))
public interface LegacyWebViewContainerHost extends JsContainerHost {

    // A nested class holds the non-final patch hook, since fields declared directly in an
    // interface are implicitly final.
    final class PatchHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
