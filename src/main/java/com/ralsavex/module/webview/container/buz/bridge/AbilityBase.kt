package com.ralsavex.module.webview.container.buz.bridge

import app.webview.bridge.WebContainerBridge

/**
 * Base of the [AbilityAnnotation] abilities: a [WebContainerBridge] whose [AbilityMethod]s take an
 * [AbilityCallback].
 */
abstract class AbilityBase : WebContainerBridge()
