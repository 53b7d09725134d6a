package com.ralsavex.module.webview.container.buz.bridge

/** A parameter field the page must send: the container's [app.webview.bridge.BridgeField]. */
typealias ParamSettable = app.webview.bridge.BridgeField
