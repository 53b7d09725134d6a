/*
 * Lets a web page dismiss the container's loading view for a given style. Only style "1" is
 * accepted; any other value gets code "-1" and changes nothing.
 */
package com.ralsavex.module.webview.common.ability.app.loadingStyle

import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.ParamField

@AbilityAnnotation
public class CloseLoadingStyleAbility : AbilityBase() {
    @AbilityMethod(param = StyleParam::class)
    public fun closeUrlCtrLoadingWithStyle(req: AbilityCallback<StyleParam>) {
        val style = req.param().style
        if ("1" == style) {
            val host = host
            // The view is hidden only if it is showing for that style. Success is returned either
            // way, so calling it while nothing is loading just reports success.
            if (host.isShowingLoading(style)) {
                host.showContentIfLoading(style)
            }
            req.success()
        } else {
            req.respond("-1", "不支持的style")
        }
    }

    public class StyleParam(@field:ParamField public val style: String) : InvokeParam()
}
