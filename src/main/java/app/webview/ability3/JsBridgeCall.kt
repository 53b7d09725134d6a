/*
 * Represents one pending JavaScript bridge call and delivers its response back to the page.
 * Callers use finishCallback or one of the complete* entry points. The Int-code and the deprecated
 * String-code variants feed into each other, and each one checks protocolVersion with
 * ProtocolVersion2.ProtocolVersionChecker.isV2. That check picks the v2 path (sendJsCallback with
 * a FINISHED state and a JSMethodParamV2) or the v1 path (callJsMethod or
 * loadUrlWithoutPermissionCheck). Every delivery path ends in reportResult, which sends a tracking
 * event and, in debug builds on a WebContainerLayout host, stores an invoke log keyed by
 * startTimeNanos. All methods except the deprecated String-code ones first consult
 * PatchProxy.proxy.
 */
package app.webview.ability3

import android.os.SystemClock
import app.util.LogUtil
import app.webview.bridge.DebugInfoBase
import app.webview.ui.CrashDialogHelper
import app.webview.ui.JsonUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam
import com.ralsavex.module.webview.container.buz.bridge.InterfaceCallbackState
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParam
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParamV2
import com.ralsavex.module.webview.container.helper.WebInvokeLogMonitor
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * js 调用记录
 * 每个js调用和对应的响应都会创建一个实例, 把js调用信息和响应索引 callback 对应起来
 *
 */
open class JsBridgeCall<T : InvokeParam>(
    // js协议版本
    val protocolVersion: String,
    val interfaceName: String,
    val containerName: String,
    val jsContainer: JsBridgeHost,
    val data: T
) {
    /**
     * 启动时间
     */
    val startTimeNanos: Long = SystemClock.elapsedRealtimeNanos()

    /**
     * Completes with no payload: it logs with a null param, then the v2 path sends FINISHED with
     * no method param, while the v1 path loads data.callback directly and reports SUCCESS rather
     * than FINISHED.
     */
    fun finishCallback() {
        // When PatchProxy.proxy reports the call as supported, the rest of the body is skipped;
        // the same guard opens most methods below, and for methods with a return value the proxy's
        // result is returned instead.
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8190,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        logComplete(null)
        if (ProtocolVersion2.ProtocolVersionChecker.isV2(protocolVersion)) {
            val code = InterfaceCallbackState.FINISHED
            jsContainer.sendJsCallback(data.callback, code, null)
            reportResult(code)
        } else {
            // On v1, data.callback itself is handed to the container as something to load, with no
            // result parameters attached.
            jsContainer.loadUrlWithoutPermissionCheck(data.callback)
            reportResult(InterfaceCallbackState.SUCCESS)
        }
    }

    /**
     * 根据状态码完成回调（对于不带参数的回调）
     *
     */
    @Suppress("unused")
    fun completeWithCode(code: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(code),
                this,
                changeQuickRedirect,
                false,
                8191,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Passing a null debugMsg routes the call through completeWithCodeMsg and on to
        // completeWithParams, which does the version split.
        completeWithCodeMsg(code, null)
    }

    /**
     * 根据状态码完成回调（对于带有debugMsg调试说明的回调）
     */
    @Suppress("MemberVisibilityCanBePrivate", "unused")
    fun completeWithCodeMsg(code: Int, debugMsg: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(code, debugMsg),
                this,
                changeQuickRedirect,
                false,
                8192,
                arrayOf<Class<*>>(Integer.TYPE, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // A null params map means the response carries only the code and debug message.
        completeWithParams(code, debugMsg, null)
    }

    /**
     * 根据状态码完成回调（对于需要更多返回值的回调）
     */
    @Suppress("MemberVisibilityCanBePrivate", "unused")
    fun completeWithParams(code: Int, debugMsg: String?, params: Map<String, Any?>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(code, debugMsg, params),
                this,
                changeQuickRedirect,
                false,
                8194,
                arrayOf<Class<*>>(Integer.TYPE, String::class.java, MutableMap::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Logging happens before sending, so a debug log exists even if the send fails.
        if (ProtocolVersion2.ProtocolVersionChecker.isV2(protocolVersion)) {
            // The caller's Int code travels inside the param via DebugInfoBase.Internal, because
            // the local code declared next shadows it and the page always receives FINISHED as the
            // state.
            val methodParam = JSMethodParamV2(DebugInfoBase.Internal(code), debugMsg, params)
            logComplete(methodParam)
            val code = InterfaceCallbackState.FINISHED
            jsContainer.sendJsCallback(data.callback, code, methodParam)
            reportResult(code, methodParam)
        } else {
            // On v1 the Int code is turned into a string (for example 200 becomes "200");
            // completeByCodeParams then takes its v1 branch, because the version is not v2, so the
            // two methods never call each other in a loop.
            completeByCodeParams(code.toString(), debugMsg, params)
        }
    }

    /**
     * 根据状态码完成回调，通过一个个键值对来保存回调参数。
     * 使用这个接口就不再需要自己准备一个 Map 对象来保存回调参数。
     *
     * @param code 状态码
     * @param debugMsg 调试说明
     * @param params 成对的键值对，必须是 String, xxx; 若不成对，退化到没有参数的回调。
     */
    @Suppress("unused")
    fun completeWithVarargs(code: Int, debugMsg: String?, vararg params: Any?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(code, debugMsg, params),
                this,
                changeQuickRedirect,
                false,
                8193,
                arrayOf<Class<*>>(
                    Integer.TYPE,
                    String::class.java,
                    Array<Any>::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // An odd count drops all params: for example ("a", 1, "b") has size 3, so only code and
        // debugMsg are sent.
        if (!checkParamPairs(*params)) {
            completeWithCodeMsg(code, debugMsg)
            return
        }

        // Reached only with an even count, so toParamMap can read every value at index i + 1.
        completeWithParams(code, debugMsg, toParamMap(*params))
    }

    /**
     * 根据状态码完成回调（对于不带参数的回调）
     *
     */
    @Deprecated("use complete(code: Int)", ReplaceWith("complete(code: Int)"))
    fun completeByCode(code: String) {
        // Delegates with a null debugMsg, which leads to completeByCodeParams with null params.
        completeByCodeMsg(code, null)
    }

    /**
     * 根据状态码完成回调（对于带有debugMsg调试说明的回调）
     *
     */
    @Deprecated(
        "use complete(code: Int, debugMsg: String?)",
        ReplaceWith("complete(code: Int, debugMsg: String?)")
    )
    fun completeByCodeMsg(code: String, debugMsg: String?) {
        completeByCodeParams(code, debugMsg, null)
    }

    /**
     * 根据状态码完成回调（对于需要更多返回值的回调）
     *
     */
    @Deprecated(
        "use complete(code: Int, debugMsg: String?, param: Map<String, Any?>?)",
        ReplaceWith("complete(code: Int, debugMsg: String?, param: Map<String, Any?>?)")
    )
    fun completeByCodeParams(
        code: String,
        debugMsg: String?,
        params: Map<String, Any?>?
    ) {
        // v1 协议（非 v2 协议均按 v1 处理）
        if (!ProtocolVersion2.ProtocolVersionChecker.isV2(protocolVersion)) {
            // On v1 the string code is passed through unchanged, whether or not it is numeric.
            val methodParam = JSMethodParam(code, debugMsg, params)
            logComplete(methodParam)
            // Unlike finishCallback, this v1 path calls a JS method with the param rather than
            // loading the callback.
            jsContainer.callJsMethod(data.callback, methodParam)
            reportResult(InterfaceCallbackState.SUCCESS, methodParam)
        } else {
            // For version 2, the string code is converted for the Int path. A string that is
            // not an integer, such as "abc", is sent as 0.
            completeWithParams(code.toIntOrNull() ?: 0, debugMsg, params)
        }
    }

    /**
     * 根据状态码完成回调，通过一个个键值对来保存回调参数。
     * 使用这个接口就不再需要自己准备一个 Map 对象来保存回调参数。
     *
     * @param code 状态码
     * @param debugMsg 调试说明
     * @param params 成对的键值对，必须是 String, xxx; 若不成对，退化到没有参数的回调。
     */
    @Deprecated(
        "use complete(code: Int, debugMsg: String?, vararg params: Any?)",
        ReplaceWith("complete(code: Int, debugMsg: String?, vararg params: Any?)")
    )
    @Suppress("unused")
    fun completeByCodeVarargs(
        code: String,
        debugMsg: String?,
        vararg params: Any?
    ) {
        // Mirrors completeWithVarargs but stays on the String-code chain; an odd count falls back
        // to a response with no params.
        if (!checkParamPairs(*params)) {
            completeByCodeMsg(code, debugMsg)
            return
        }

        // completeByCodeParams does its own version split, so this works for both protocols.
        completeByCodeParams(code, debugMsg, toParamMap(*params))
    }

    /**
     * Builds a map from alternating key/value arguments. Example: ("a", 1, "b", null) gives {a=1,
     * b=null}. A repeated key keeps its later value. The caller must check pairing first, or an
     * odd size reads past the end.
     */
    private fun toParamMap(vararg params: Any?): HashMap<String, Any?> {
        val redirect = PatchProxy.proxy(
            arrayOf<Any>(params),
            this,
            changeQuickRedirect,
            false,
            8197,
            arrayOf<Class<*>>(Array<Any>::class.java),
            HashMap::class.java
        )
        if (redirect.isSupported) {
            return redirect.result as HashMap<String, Any?>
        }

        val paramMap = HashMap<String, Any?>()
        for (i in params.indices step 2) {
            // Each key at an even index is cast to String, so a non-String key throws
            // ClassCastException.
            paramMap[params[i] as String] = params[i + 1]
        }
        return paramMap
    }

    private fun checkParamPairs(vararg params: Any?): Boolean {
        val redirect = PatchProxy.proxy(
            arrayOf<Any>(params),
            this,
            changeQuickRedirect,
            false,
            8198,
            arrayOf<Class<*>>(Array<Any>::class.java),
            Boolean::class.javaPrimitiveType!!
        )
        if (redirect.isSupported) {
            return redirect.result as Boolean
        }

        // On an odd count, debug builds show a crash dialog on the host activity (which may be
        // null here) before returning false; release builds just return false.
        if (params.size % 2 != 0) {
            if (WebContainer.debug) {
                val e = IllegalArgumentException("参数不是成对的")
                CrashDialogHelper.showCrashDialog(jsContainer.jsContainerHost?.activity, e.message ?: e.toString(), e)
            }
            return false
        } else {
            return true
        }
    }

    private fun logComplete(methodParam: IJSMethodParam?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(methodParam),
                this,
                changeQuickRedirect,
                false,
                8199,
                arrayOf<Class<*>?>(IJSMethodParam::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Logs only in debug builds; finishCallback passes null, so its log line has no parameter
        // map.
        if (WebContainer.debug) {
            LogUtil.d(
                "WV-JsReq -> #complete# $interfaceName ${JsonUtils.toJson(
                    methodParam?.publicParamsToMap()
                )}"
            )
        }
    }

    fun reportResult(
        state: InterfaceCallbackState,
        methodParam: IJSMethodParam? = null
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(state, methodParam),
                this,
                changeQuickRedirect,
                false,
                8195,
                arrayOf<Class<*>?>(
                    InterfaceCallbackState::class.java,
                    IJSMethodParam::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // 记录调用结果
        val resultMap = HashMap<String, String?>().apply {
            // Every field of the event is a string; url comes from the container at report time,
            // not from when the call started.
            this["state"] = state.stateCode
            this["url"] = jsContainer.url
            this["method"] = interfaceName
            this["container"] = containerName
            // The code field is added only when a methodParam exists and its code is non-null, so
            // finishCallback events carry no code.
            methodParam?.code?.let {
                this["code"] = it
            }
        }

        // The tracking event is sent in every build; only the invoke log below depends on debug
        // mode.
        WebContainer.webProvider.tracker.track(
            "ZHUANZHUANM",
            "nativeMethodResult",
            resultMap
        )

        // 接口调用日志
        if (WebContainer.debug) {
            // json stays null for results without a methodParam, and the log then records a null
            // payload.
            val json = methodParam?.let {
                JsonUtils.toJson(methodParam.publicParamsToMap())
            }

            // Only hosts that are a WebContainerLayout get invoke logs, because the log needs
            // layout.uniqueId.
            val layout = jsContainer as? WebContainerLayout
            if (layout != null) {
                // Payloads longer than 5000 characters are passed through truncateLog; for
                // example, 6000 characters are truncated, while exactly 5000 are kept as they are.
                val logJson = if (json != null && json.length > 5000) WebInvokeLogMonitor.truncateLog(json) else json
                val invokeLog = WebInvokeLogMonitor.RequestJsLog(
                    layout.uniqueId,
                    startTimeNanos,
                    data.callback,
                    state.stateCode,
                    logJson
                )
                // Logs are grouped under this call's startTimeNanos, with the list created on
                // first use, so repeated reports for one call land in the same list.
                WebInvokeLogMonitor.getReqWithJsLogMap().getOrPut(startTimeNanos) { ArrayList() }.add(invokeLog)
                // Notifies listeners of this layout that its invoke log changed.
                WebInvokeLogMonitor.dispatchInvokeChange(layout.uniqueId)
            }
        }
    }

    companion object {
        /**
         * A single slot shared by every instance; each PatchProxy.proxy call in this class passes
         * it in.
         */
        private var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
