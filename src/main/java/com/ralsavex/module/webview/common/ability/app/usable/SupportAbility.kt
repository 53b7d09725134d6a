/*
 * Lets a web page ask whether the container has a bridge method with a given name. The answer is a
 * code of "1" or "-1" returned inside a map.
 */
package com.ralsavex.module.webview.common.ability.app.usable

import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import java.util.HashMap

/**
 * 提供接口，查询是否提供相关服务
 * <br></br>以下的服务标识，通过返回值code区分，是否支持：1-是，-1-否
 */
@AbilityAnnotation
class SupportAbility : AbilityBase() {

    /**
     * Methods checker
     */
    data class SupportParams (
            val method: String?
    ) : InvokeParam()

    /**
     * 根据Method，查询能否在能力[JSBridge]中找到对应的能力
     *
     * @param req 请求
     */
    @AbilityMethod(param = SupportParams::class)
    fun hasSupportFeature(req: AbilityCallback<SupportParams>) {
        val map: MutableMap<String, String> = HashMap(1)

        val method = req.param.method
        /**
         * A null method name answers "-1" without asking the container. The support result travels
         * in this map entry, separate from the "0" passed as the first argument to respondWithMap.
         */
        map["code"] = if (method != null && req.webContainer.containsAbilityMethod(method)) "1" else "-1"

        req.respondWithMap("0", null, map)
    }
}
