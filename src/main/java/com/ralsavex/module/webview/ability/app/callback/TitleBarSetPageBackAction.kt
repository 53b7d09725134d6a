/*
 * Lets the page take over the back key. setPageBackAction keeps its request, and while that
 * request is held every back press calls its callback and returns true. cancelPageBackAction drops
 * the request. Only one request is held, so a later set replaces the earlier one.
 */
package com.ralsavex.module.webview.ability.app.callback

import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.BackPressInterceptAbility
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@AbilityAnnotation
class TitleBarSetPageBackAction : AbilityBase(), BackPressInterceptAbility {

    /**
     * Kept after complete() has already been called on it; each back press calls callback on this
     * same stored request.
     */
    var request: AbilityCallback<InvokeParam>? = null

    @AbilityMethod(param = InvokeParam::class)
    fun cancelPageBackAction(req: AbilityCallback<InvokeParam>) {
        request = null
        req.complete()
    }

    override fun onBackMayBeIntercept(): Boolean {
        if (request != null) {
            // The back press is consumed whether or not the page reacts.
            request?.callback("0", "点击返回键回调")
            return true
        }
        return false
    }

    @AbilityMethod(param = InvokeParam::class)
    fun setPageBackAction(req: AbilityCallback<InvokeParam>) {
        request = req
        req.complete()
    }


}
