package com.ralsavex.module.webview.container.buz.bridge

/** An ability that may take over the container's back: the container's [app.webview.bridge.BackInterceptor]. */
typealias BackPressInterceptAbility = app.webview.bridge.BackInterceptor
