/*
 * Base result passed back over the JS bridge, which subclasses build with a fixed protocol
 * version. publicParamsToMap flattens it into a map, adding debugMsg only in debug mode.
 */
package com.ralsavex.module.webview.container.buz.bridge

import androidx.annotation.Keep
import com.ralsavex.module.webview.container.WebContainer

/**
 * 1. 通用参数结构
 *  ## 属性
 * | `key` | 名称       | 类型     | 描述                                   |
 * | ------ | ---------- | -------- | -------------------------------------- |
 * | 1      | code       | `String` | 结果码                                 |
 * | 2      | msg        | `String` | (可空) 调用结果信息                    |
 * | 3      | debugMsg   | `String` | (可空) 调用结果信息(调试模式时才有)    |
 * | 4      | param      | `Object` | (可空) 参数                            |
 */
@Keep
abstract class IJSMethodParam(internal val callbackProtocolVersion:Int,val code: String, val debugMsg: String? = null, val msg: String? = null, val param: Map<String, Any?>? = null) {


    /**
     * param entries are merged last, so a param key named code, msg or debugMsg replaces the
     * standard value. msg is written even when null.
     */
    internal fun   publicParamsToMap():Map<String,Any?>{
        val builder = hashMapOf<String,Any?>()
        builder.put("code",  code)
        builder.put("msg", msg)
        // With debug off, the debugMsg key is absent rather than null.
        if (WebContainer.debug) {
            builder.put("debugMsg" , debugMsg)
        }
        param?.let {
            builder.putAll(it)
        }
        return builder
    }



}
