/*
 * Gives web pages the login cookie: getCookie answers code "0" with the value from LoginManager
 * under the key "cookie".
 */
package com.ralsavex.module.webview.common.ability.app.cookie

import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import app.login.LoginManager

@AbilityAnnotation
public class CookieAbility : AbilityBase() {
    @AbilityMethod(param = InvokeParam::class)
    public fun getCookie(req: AbilityCallback<InvokeParam>) {
        // The cookie is read from LoginManager on every call, not stored in the ability.
        req.respondPairs("0", "获取成功", "cookie", LoginManager.getCookie())
    }
}
