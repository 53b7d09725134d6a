package app.webview.bridge

/**
 * The bridge [com.ralsavex.module.webview.container.widget.WebContainerLayout] adds to its WebView;
 * it carries the [JsBridge] abilities. The page's JS side is not in the tree, so its interface name
 * is chosen here.
 */
class WebContainerJsBridge : WebViewJsBridge() {

    override fun getJavascriptInterfaceName(): String {
        return "nativeBridge"
    }
}
