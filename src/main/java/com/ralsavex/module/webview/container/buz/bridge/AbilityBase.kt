package com.ralsavex.module.webview.container.buz.bridge

import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeHost
import com.ralsavex.module.webview.container.widget.WebContainerCallbacks
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * Base of the [AbilityAnnotation] abilities: a [JsAbility] held by a [WebContainerLayout], whose
 * [AbilityMethod]s take an [AbilityCallback].
 */
abstract class AbilityBase : JsAbility() {

    /** The container the ability is attached to; set in attach. */
    lateinit var webContainer: WebContainerLayout
        private set

    /** The page hosting the container. */
    val host: WebContainerCallbacks
        get() = jsContainerHost as WebContainerCallbacks

    override fun attach(jsContainer: JsBridgeHost) {
        webContainer = jsContainer as WebContainerLayout
        super.attach(jsContainer)
    }
}
