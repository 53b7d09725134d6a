/*
 * Ability base that stores its host as a WebContainerLayout once attach runs. It exposes that host
 * either through the legacy host type or through WebViewContainerHostAlias.
 */
package app.webview.bridge

import app.web.container.callback.LegacyWebViewContainerHost
import app.web.container.callback.WebViewContainerHostAlias
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeHost
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * [WebContainer]基础能力桥
 *
 */
open class WebContainerBridge : JsAbility() {

    /**
     * Set only in attach, so getWebContainer throws UninitializedPropertyAccessException if it is
     * called before attach.
     */
    private lateinit var webContainer: WebContainerLayout

    @Suppress("DEPRECATION")
    @Deprecated("use getWebViewContainerHost", ReplaceWith("getWebViewContainerHost()"))
    fun getHost(): LegacyWebViewContainerHost? {
        return jsContainerHost as? LegacyWebViewContainerHost
    }

    override fun attach(jsContainer: JsBridgeHost) {
        // A host that is not a WebContainerLayout throws ClassCastException here, before
        // super.attach runs.
        webContainer = jsContainer as WebContainerLayout
        super.attach(getWebContainer())
    }

    fun getWebContainer(): WebContainerLayout {
        var tempRt = webContainer
        return tempRt
    }

    /**
     * 提供新的host获取方式
     */
    fun getWebViewContainerHost(): WebViewContainerHostAlias? {
        val jsContainerHost = jsContainerHost
        // In debug builds a host of the wrong type throws. Otherwise the safe cast below returns
        // null, and it also returns null when there is no host.
        if (WebContainer.debug && jsContainerHost != null && jsContainerHost !is WebViewContainerHostAlias) {
            throw ClassCastException("${jsContainerHost::class.java.name}需要实现WebViewContainerHost接口，如果正在实现WebContainerHost接口，请使用WebViewContainerHost代替它")
        }
        return jsContainerHost as? WebViewContainerHostAlias
    }

}
