/*
 * Adds each supplied AbsJsBridge to the container's WebView under the name the bridge reports. It
 * also collects every ability group that implements IJsBridgeAbility into adapters. A
 * companion-level BridgeClassMap, built once when the companion loads, maps bridge classes to
 * their ability tables.
 */
package app.webview.bridge

import android.webkit.WebView
import app.bridge.kraken.KrakenAbilities
import app.bridge.kraken.KrakenJsBridge
import app.webview.ability3.BridgeClassMap
import app.webview.ability3.JsBridgeManager
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [JsBridgeManager]实现，将注册的桥添加到WebView上
 *
 * @see JavascriptInterface
 * @see WebView.addJavascriptInterface
 * @see JsBridgeManager
 */
internal class BridgeRegistry(webContainerLayout: WebContainerLayout, jsBridges: MutableList<out AbsJsBridge>) : JsBridgeManager(jsBridges) {

    /**
     * Filled only during construction, in bridge order and then ability-group order, so a group
     * listed under two bridges appears twice.
     */
    val adapters: MutableList<IJsBridgeAbility> = ArrayList()

    init {
        for (javascriptInterface in jsBridges) {
            val jsBridgeName = javascriptInterface.getJavascriptInterfaceName()
            // If the layout has no WebView, this safe call skips the registration, but the loop
            // below still collects the bridge's abilities.
            webContainerLayout.webView?.addJavascriptInterface(javascriptInterface, jsBridgeName)
            for (it in javascriptInterface.abilityGroupList) {
                if (it is IJsBridgeAbility) {
                    adapters.add(it)
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * Two entries map WebContainerJsBridge and KrakenJsBridge to their ABILITIES tables, and
         * getInstance hands back this same object on every call.
         */
        @JvmField internal val instance: BridgeClassMap = BridgeClassMap().apply {
            bridgeMap[WebContainerJsBridge::class] = BridgeAbilities.ABILITIES
            bridgeMap[KrakenJsBridge::class] = KrakenAbilities.ABILITIES
        }

        @JvmField internal val initialized: AtomicBoolean = AtomicBoolean(false)

        fun getInstance(): BridgeClassMap {
            return instance
        }
    }

}
