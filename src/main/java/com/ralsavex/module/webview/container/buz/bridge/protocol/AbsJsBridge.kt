/*
 * Routes calls made from page JavaScript to registered native ability methods. onNativeMethodCall
 * is the entry point the page calls. It asks WhiteListManager for an async check and, in every
 * outcome, hands off to executeInvokeCommand. That method runs on the main-thread coroutine scope,
 * tracks the call and goes on only when the current page URL validates. invokeNativeMethod then
 * checks the raw arguments, parses the JSON into the ability's parameter class, enforces the
 * callback and @BridgeField rules, builds the request through the subclass's generateJsReq and
 * invokes the method reflectively, sending error states back through jsContainer.sendJsCallback.
 * initBridge must run before any call, and onDestroy cancels pending work and detaches every
 * ability group.
 */
package com.ralsavex.module.webview.container.buz.bridge.protocol

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.webkit.JavascriptInterface
import android.widget.TextView
import app.info.locator.ServiceLocator
import app.dialog.report.ReporterFactory
import app.webview.bridge.AbilityMethodWrapper
import app.webview.bridge.BaseCommandParams
import app.webview.bridge.BridgeField
import app.core.module.web.container.business.bridge.ErrorCodes
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.ability3.JsBridgeHost
import app.webview.ability3.ProtocolVersion2
import app.webview.action.CopyTextClickListener
import app.webview.action.DismissDialogClickListener
import app.webview.ui.JsonUtils
import app.module.web.container.resource.generated.ToolbarIds
import app.module.web.container.resource.generated.DrawableIds
import app.module.web.container.resource.generated.WebContainerLayouts
import app.module.web.container.resource.generated.WebContainerStyles
import app.web.prerender.PrerenderBridge
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.InterfaceCallbackState
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParam
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParamV2
import com.ralsavex.module.webview.container.buz.feconf.FeConfigManager
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager
import com.ralsavex.module.webview.container.helper.WebInvokeLogMonitor
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.lang.reflect.Field
import java.util.regex.Pattern

/**
 * Desc: 容器内JS方法寻址的抽象实现，外层只需要传递协议版本、方法名和参数即可完成调用。
 *
 */
abstract class AbsJsBridge : CoroutineScope by MainScope() {

    companion object {
        private const val TAG = "WV-AbsJsBridge"
        /**
         * Precompiled pattern for a literal question mark. Element 0 of its split is the URL
         * before the first question mark, so "page?id=1" becomes "page", and a URL without one
         * stays whole.
         */
        private val SPLIT_BY_Q = Pattern.compile("\\?")
    }

    /** js容器对象 **/
    lateinit var jsContainer: JsBridgeHost
        private set
    /**
     * These lateinit properties are assigned only by initBridge, and reading any of them earlier
     * throws UninitializedPropertyAccessException. So initBridge must come before onDestroy and
     * before every bridge call.
     */
    lateinit var context: Context
        private set
    /** 所有注册的桥接能力对象组 **/
    internal lateinit var abilityGroupList: List<JsAbility>
        private set
    /** 跟协议名称直接映射的方法对象 **/
    internal lateinit var abilityMethodMap: Map<String, AbilityMethodWrapper>
        private set

    /** 得到js桥的名称，给js调用 **/
    abstract fun getJavascriptInterfaceName(): String
    /** js桥容器的名字 **/
    abstract fun getContainerName(): String


    /**
     * Stores the host, context and registrations. A null list or map becomes an empty collection,
     * so a bridge set up without abilities still runs each call to the method lookup and reports
     * it as not found.
     */
    internal open fun initBridge(
        context: Context, jsContainer: JsBridgeHost, abilityGroupList: List<JsAbility>?,
        abilityMethodMap: Map<String, AbilityMethodWrapper>?
    ) {
        this.context = context
        this.jsContainer = jsContainer
        this.abilityGroupList = abilityGroupList ?: ArrayList()
        this.abilityMethodMap = abilityMethodMap ?: HashMap()
    }


    fun onDestroy() {
        // Cancels the MainScope first, so calls still queued by executeInvokeCommand are dropped
        // before the ability groups are detached.
        cancel()
        for (group in abilityGroupList) {
            group.detach()
        }
    }


    /**
     * js调用的对外方法
     * @param protocolVersion 协议版本
     * @param interfaceName 方法名称
     * @param interfaceParam 参数
     */
    @JavascriptInterface
    fun onNativeMethodCall(
        protocolVersion: String?, interfaceName: String?, interfaceParam: String?
    ) {
        // Any of the three arguments may arrive as null from the page. Nothing is checked here;
        // the checks happen in invokeNativeMethod.
        WebContainer.webProvider.logger.debug(TAG, "#onNativeMethodCall# interfaceName:$interfaceName interfaceParam:$interfaceParam")
        // 白名单状态回调，无论结果如何都继续执行调用
        val callback: WhiteListManager.Callback = object : WhiteListManager.Callback {
            // All four outcomes run the same call, so the async check only delays execution.
            // Whether the method runs is decided by the validate call inside executeInvokeCommand.
            override fun onPassed() {
                executeInvokeCommand(protocolVersion, interfaceName, interfaceParam)
            }

            override fun onRejected() {
                executeInvokeCommand(protocolVersion, interfaceName, interfaceParam)
            }

            override fun onFallback() {
                executeInvokeCommand(protocolVersion, interfaceName, interfaceParam)
            }

            override fun onError() {
                executeInvokeCommand(protocolVersion, interfaceName, interfaceParam)
            }
        }
        WhiteListManager.manager.checkAsync(callback)
    }

    private fun executeInvokeCommand(
        protocolVersion: String?,
        interfaceName: String?,
        interfaceParam: String?
    ) {
        // Android runs @JavascriptInterface methods on a WebView background thread. Launching in
        // this MainScope moves the ability call, the dialog and the callbacks onto the main
        // thread.
        launch {
            // Without a current page URL there is nothing to validate against, so the call is
            // dropped silently, with no tracking and no JS callback.
            val url = jsContainer.url ?: return@launch
            WebContainer.webProvider.tracker.track(
                "ZHUANZHUANM",
                "nativeMethodCalled",
                mapOf(
                    "url" to url,
                    "method" to interfaceName
                )
            )
            val manager = WhiteListManager.manager
            // Only URLs the whitelist accepts reach the native method. A rejected URL gets no
            // callback to JS, just the tracking event in the else branch.
            if (manager.validate(url).isValid) {
                if (WebContainer.debug) {
                    // 预渲染模版中调用了被禁用的 API 时弹窗提示，并拦截本次调用
                    var intercepted = false
                    val jsContainerHost = jsContainer.jsContainerHost
                    // In debug builds, a prerender host that calls an API listed in the remote
                    // config's disabled set is blocked. A missing config, an empty name or a name
                    // not in the list leaves disabledApi false.
                    if (jsContainerHost is PrerenderBridge) {
                        val disabledApi = if (!interfaceName.isNullOrEmpty()) {
                            FeConfigManager.feConfig?.testingPrerenderTemplateDisabledApis?.contains(interfaceName) ?: false
                        } else {
                            false
                        }
                        if (disabledApi) {
                            val activity = ServiceLocator.provider.topActivity
                            // Without a top activity no dialog can be shown, so intercepted stays
                            // false and the call goes ahead even though the API is disabled.
                            if (activity != null) {
                                // Builds a title-less dialog that cannot be cancelled or closed by
                                // an outside touch. The first button dismisses it and the second
                                // copies the page URL through CopyTextClickListener.
                                val dialog = Dialog(activity, WebContainerStyles.webcontainer_base_dialog_theme)
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                dialog.setCancelable(false)
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.setOwnerActivity(activity)
                                val title = "预渲染模版 API 禁用提示"
                                val content = "在预渲染模版渲染过程中，禁止调用 $interfaceName 接口，请联系 $url 业务方进行调整"
                                val buttons = listOf("知道了", "复制业务方链接")
                                val dismissListener = DismissDialogClickListener(dialog)
                                val copyListener = CopyTextClickListener(dialog, url, activity)
                                val contentView = LayoutInflater.from(activity)
                                    .inflate(WebContainerLayouts.webcontainer_dialog_common, null, false)
                                contentView.findViewById<TextView>(ToolbarIds.webcontainer_dialog_title_text).text = title
                                contentView.findViewById<TextView>(ToolbarIds.webcontainer_dialog_content_text).text = content
                                contentView.findViewById<View>(ToolbarIds.webcontainer_dialog_close_btn).visibility = View.GONE
                                val operateOneBtn = contentView.findViewById<TextView>(ToolbarIds.webcontainer_dialog_operate_one_btn)
                                val operateTwoBtn = contentView.findViewById<TextView>(ToolbarIds.webcontainer_dialog_operate_two_btn)
                                // The labels list here holds two entries, so the second branch
                                // runs and both buttons show. The first branch, for a single
                                // label, hides the second button and the divider.
                                when (buttons.size) {
                                    1 -> {
                                        operateTwoBtn.visibility = View.GONE
                                        operateOneBtn.text = buttons[0]
                                        operateOneBtn.setBackgroundResource(DrawableIds.webcontainer_dialog_bottom_button_background)
                                        contentView.findViewById<View>(ToolbarIds.webcontainer_dialog_btn_middle_divider).visibility = View.GONE
                                    }
                                    2 -> {
                                        operateOneBtn.text = buttons[0]
                                        operateTwoBtn.text = buttons[1]
                                    }
                                }
                                operateOneBtn.setOnClickListener(dismissListener)
                                operateTwoBtn.setOnClickListener(copyListener)
                                dialog.setContentView(contentView)
                                dialog.show()
                                intercepted = true
                            }
                        }
                    }
                    if (intercepted) {
                        return@launch
                    }
                }
                // Reached for every whitelisted URL in release builds, and in debug builds unless
                // the dialog above was shown.
                invokeNativeMethod(protocolVersion, interfaceName, interfaceParam, url)
            } else {
                // The tracking call is wrapped so that a failure in the tracker or in the URL
                // split is only logged and does not escape the coroutine.
                try {
                    WebContainer.webProvider.tracker.track(
                        "webWhiteAuth",
                        "webUrlAuthFailedV2",
                        mapOf(
                            "url" to SPLIT_BY_Q.split(url)[0],
                            "method" to interfaceName
                        )
                    )
                } catch (e: Throwable) {
                    WebContainer.webProvider.logger.error(TAG, "buryingPoint error", e)
                }
            }
        }
    }

    /**
     * 获取注入方法未找到的对应当前协议的状态值
     */
    private fun getApiNotFoundState(protocolVersion: String?): InterfaceCallbackState =
        when (ProtocolVersion2.checker.isVersion2(protocolVersion)) {
            // Protocol 2 callers get the API_NOT_FOUND state. Any other version, including null,
            // gets NOT_FOUND.
            true -> InterfaceCallbackState.API_NOT_FOUND
            else -> InterfaceCallbackState.NOT_FOUND
        }

    /**
     * 调用工作方法
     * @param protocolVersion 协议版本
     * @param interfaceName 方法名称
     * @param interfaceParam 请求参数
     * @param url 当前页面url
     */
    private fun invokeNativeMethod(
        protocolVersion: String?,
        interfaceName: String?,
        interfaceParam: String?,
        url: String?
    ) {
        // js口日志打印
        val jsonPrinter = WebInvokeLogMonitor
        val jsContainer: JsBridgeHost = this.jsContainer
        // In debug builds with a WebContainerLayout host, each call is added to the monitor's
        // per-container log before any validation, so rejected calls are recorded too. Otherwise
        // the entry is null and every later logging branch is skipped.
        val containerNativeLog: WebInvokeLogMonitor.ContainerNativeLog? = if (WebContainer.debug) {
            // 目前只处理在 UI 层声明的扩展打印
            (jsContainer as? WebContainerLayout)?.let { container ->
                // 参数过长时截断
                val param = if (interfaceParam != null && interfaceParam.length > 5000) {
                    // Parameters longer than 5000 characters go through truncateLog. A
                    // 6000-character JSON is truncated, while one of exactly 5000 is logged
                    // unchanged.
                    jsonPrinter.truncateLog(interfaceParam)
                } else {
                    interfaceParam
                }

                val item = WebInvokeLogMonitor.ContainerNativeLog(
                    webContainerId = container.uniqueId,
                    name = interfaceName,
                    value = param,
                    extra = protocolVersion
                )

                val log = jsonPrinter.getContainerWithNativeLogMap()
                val containerId = container.uniqueId
                // Creates and stores the container's list on first use, so later calls from the
                // same container append to the same list.
                val itemList = log[containerId] ?: ArrayList<WebInvokeLogMonitor.ContainerNativeLog>().also {
                    log[containerId] = it
                }

                itemList.add(item)

                // Notifies observers of this container's log only after the new entry has been
                // added.
                jsonPrinter.dispatchInvokeChange(containerId)

                item
            }
        } else {
            null
        }

        // 协议版本为空，错报并返回
        if (protocolVersion == null) {
            // A null protocol version is tracked and ends the call without any JS callback. These
            // null checks run before the method lookup.
            WebContainer.webProvider.logger.warn(TAG, "#invokeNativeMethod# protocolVersion is null")
            nativeMethodBuryingPoint("nativeMethodProtocolVersionEmpty", url, interfaceName)
            return
        }

        // 方法名为空，不反馈给JS
        if (interfaceName == null) {
            // A null method name is only logged, with no tracking event and no callback.
            WebContainer.webProvider.logger.warn(TAG, "#invokeNativeMethod# interfaceName is null")
            return
        }

        // 参数为空，错报并返回
        if (interfaceParam == null) {
            // A null parameter string ends the call with a tracking event but no callback, because
            // the callback id is read from this JSON.
            WebContainer.webProvider.logger.warn(TAG, "#invokeNativeMethod# interfaceParam is null")
            nativeMethodBuryingPoint("nativeMethodParamEmpty", url, interfaceName)
            return
        }

        // 通过方法名称，获取目标方法对象
        val abilityMethod: AbilityMethodWrapper? = abilityMethodMap[interfaceName]
        WebContainer.webProvider.logger.debug(TAG, "#invokeNativeMethod# ability=$abilityMethod",)
        // Parses into the registered method's parameter class, or into the base InvokeParam when
        // the name is unknown, so the callback id can still be read to report not found. A null
        // result is handled below as a parse failure.
        val interfaceParamWrapper =
            JsonUtils.fromJson<InvokeParam>(
                interfaceParam,
                abilityMethod?.param ?: InvokeParam::class.java
            )
        containerNativeLog?.let { interfaceParamWrapper?.callback }

        // 未注册的方法，错报并返回
        if (abilityMethod == null) {
            // If the JSON did not parse either, there is no callback to answer, so only the
            // tracking event is sent.
            if (interfaceParamWrapper != null) {
                jsContainer.sendJsCallback(interfaceParamWrapper.callback, getApiNotFoundState(protocolVersion), null)
            }
            nativeMethodBuryingPoint("nativeMethodNotExist", url, interfaceName)
            return
        }
        containerNativeLog?.let { abilityMethod.owner.javaClass.canonicalName }

        // 参数json解析后为空，错报并返回
        if (interfaceParamWrapper == null) {
            // Parse failures throw out of the coroutine in debug builds. In release builds they
            // are tracked with the raw JSON and sent to the error reporter instead.
            val e = NullPointerException(
                "interfaceParamWrapper json error, interfaceName=" +
                        interfaceName +
                        ", json=" + interfaceParam
            )
            if (WebContainer.debug) {
                throw e
            } else {
                nativeMethodBuryingPoint(
                    "nativeMethodParamJsonParseError", url, interfaceName,
                    mutableMapOf<String, String?>().apply {
                        put("paramJson", interfaceParam)
                    }
                )
                WebContainer.webProvider.errorReporter.report("invokeNativeMethod error", e)
            }
            return
        }

        // 协议 2.0 兼容处理：判断方法名是否存在
        if (ProtocolVersion2.checker.isVersion2(protocolVersion)) {
            // For protocol 2 the page is told the API exists before the callback and field checks
            // run. So a v2 caller can receive API_FOUND and then an error state for the same
            // callback.
            jsContainer.sendJsCallback(interfaceParamWrapper.callback, InterfaceCallbackState.API_FOUND, null)
        }

        // 参数 callback 没有给或给参数为空
        if (interfaceParamWrapper is BaseCommandParams) {
            // Only BaseCommandParams subclasses are checked for a usable callback; other parameter
            // types skip this check. As with parse failures, debug builds throw and release builds
            // track and report.
            if (interfaceParamWrapper.isCallbackInvalid) {
                val e = NullPointerException(
                    "callback is null or empty, interfaceName=" +
                            interfaceName +
                            ", json=" + interfaceParam
                )
                if (WebContainer.debug) {
                    throw e
                } else {
                    nativeMethodBuryingPoint(
                        "nativeMethodCallbackEmpty", url, interfaceName,
                        mutableMapOf<String, String?>().apply {
                            put("paramJson", interfaceParam)
                        }
                    )
                    WebContainer.webProvider.errorReporter.report("invokeNativeMethod error, callback is null or empty", e)
                }
                return
            }
        }

        // 判断入参含有 @BridgeField 注解修饰的字段是否为空
        var clz: Class<*>? = interfaceParamWrapper.javaClass
        // Walks the parameter class and its superclasses up to, but not including, InvokeParam.
        // For Foo extends Bar extends InvokeParam, Foo's fields are checked, then Bar's. The null
        // test ends the walk if InvokeParam is never reached.
        while (clz != null && clz != InvokeParam::class.java) {
            val declaredFields = clz.declaredFields
            declaredFields.forEach {
                if (isRequiredFiled(it)) {
                    // Access is opened before reading, because declared fields may be private.
                    it.isAccessible = true
                    // Only null counts as missing; an empty string or a zero passes. The first
                    // missing field found answers the caller and ends the call, so later missing
                    // fields are not reported.
                    if (it.get(interfaceParamWrapper) == null) {
                        if (containerNativeLog != null) "${it.name}不能为空"
                        missingRequiredField(protocolVersion, interfaceParamWrapper, it)
                        nativeMethodBuryingPoint(
                            "nativeMethodMissingRequiredField", url, interfaceName,
                            mutableMapOf<String, String?>().apply {
                                put("paramJson", interfaceParam)
                            }
                        )
                        return
                    }
                }
            }
            clz = clz.superclass
        }

        // 执行目标方法
        try {
            // generateJsReq is the subclass hook that wraps the parsed parameters with the
            // protocol, name, container and host. Its start time is copied into the debug log
            // entry.
            val jsReq = generateJsReq(protocolVersion, interfaceName, getContainerName(), jsContainer, interfaceParamWrapper)
            if (containerNativeLog != null) {
                containerNativeLog.timestamp = jsReq.startTimeNanos
            }
            // Invokes the method reflectively on its registering owner. Anything the ability
            // throws, including the reflective wrapper exception, lands in the catch below.
            abilityMethod.method.invoke(abilityMethod.owner, jsReq)
        } catch (e: Throwable) {
            if (containerNativeLog != null) {
                e.message
            }
            ReporterFactory.createReporter().reportInfo("JSSDK内部执行异常").reportWarning(abilityMethod.method.name + "()方法异常").reportError(e).flush()
            nativeMethodBuryingPoint("nativeMethodInvokeError", url, interfaceName,
                mutableMapOf<String, String?>().apply {
                    put("paramJson", interfaceParam)
                }
            )
            // When the ability throws, the caller gets NOT_FOUND whatever the protocol version.
            // This follows the report and the tracking event and comes before the error report.
            jsContainer.sendJsCallback(interfaceParamWrapper.callback, InterfaceCallbackState.NOT_FOUND, null)
            WebContainer.webProvider.errorReporter.report("invokeNativeMethod error, interfaceName=$interfaceName", e)
        }
    }


    /**
     * 是否是必传参数
     */
    private fun isRequiredFiled(field: Field): Boolean {
        // A field counts as required when it carries @BridgeField; only the annotation's presence
        // is checked.
        return field.getAnnotation(BridgeField::class.java) != null
    }

    /**
     * 缺少字段错误处理
     */
    @Suppress("DEPRECATION")
    private fun missingRequiredField(protocolVersion: String?, interfaceParamWrapper: InvokeParam, it: Field) {
        // Protocol 2 callers get FINISHED with a MISSING_PARAM error code. Older callers get
        // SUCCESS with code "-100". Both messages name the missing field.
        when (ProtocolVersion2.checker.isVersion2(protocolVersion)) {
            true -> jsContainer.sendJsCallback(
                interfaceParamWrapper.callback,
                InterfaceCallbackState.FINISHED,
                JSMethodParamV2(ErrorCodes.MISSING_PARAM, "缺少参数${it.name}")
            )
            else -> jsContainer.sendJsCallback(
                interfaceParamWrapper.callback,
                InterfaceCallbackState.SUCCESS,
                JSMethodParam("-100", "缺少参数${it.name}")
            )
        }
    }

    /**
     * JsReq工厂，在子类中实现
     */
    abstract fun <T : InvokeParam> generateJsReq(
        protocolVersion: String,
        interfaceName: String,
        containerName: String,
        jsContainer: JsBridgeHost,
        invokeParam: T
    ): JsBridgeCall<T>

    /**
     * Adds the url, method and container name to the given map, overwriting those keys if the
     * caller set them, then sends the event. The default argument gives each call a fresh map.
     */
    private fun nativeMethodBuryingPoint(event: String, url: String?, method: String?, map: MutableMap<String, String?> = mutableMapOf<String, String?>()) {
        map["url"] = url
        map["method"] = method
        map["container"] = getContainerName()
        WebContainer.webProvider.tracker.track("ZHUANZHUANM", event, map)
    }

    /**
     * 判断是否含有该注册方法
     */
    fun containsAbilityMethod(abilityMethodName: String): Boolean {
        // Looks up the exact protocol name in the same map that invokeNativeMethod uses, so true
        // means a call with this name will find its method.
        return abilityMethodMap.containsKey(abilityMethodName)
    }
}
