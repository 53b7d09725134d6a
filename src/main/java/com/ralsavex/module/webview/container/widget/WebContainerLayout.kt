/*
 * Hosts a WebView inside a fragment or activity screen and connects it to wrapper web and chrome
 * clients, a set of JS bridges and the host's lifecycle. attachHost is the entry point. It binds
 * the host, looks up child views once, then calls initWebView. On first use initWebView builds and
 * configures the web view and makes one bridge per registered bridge class inside a
 * BridgeRegistry; on every call it rebinds the clients and lifecycle observers. Lifecycle events
 * from the host fragment arrive through onStateChanged and reach the bridge abilities and the
 * WebView's pause and resume, while updateShownState tracks whether the page is visible to the
 * user. Page loads go through permissionCheckAndInterceptUrl, whose check coroutine is kept in
 * permissionJob so handleBack and dispatchDestroy can cancel it.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.annotation.ColorInt
import androidx.annotation.RestrictTo
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import androidx.webkit.WebViewRenderProcess
import androidx.webkit.WebViewRenderProcessClient

import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam
import com.ralsavex.module.webview.container.buz.bridge.InterfaceCallbackState
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge
import com.ralsavex.module.webview.container.buz.feconf.FeConfigManager
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager
import com.ralsavex.module.webview.container.helper.IframeChecker
import com.ralsavex.module.webview.container.helper.WebFileChooseHelper
import com.ralsavex.module.webview.container.helper.WebLifecycleMonitor
import com.ralsavex.module.zzwebresource.ability.skeleton.widget.SkeletonView

import app.util.LogUtil
import app.webview.bridge.JsParamChecker
import app.webview.bridge.BridgeRegistry
import app.webview.ability3.AbilityMethodRegistry
import app.webview.ability3.JsBridgeHost
import app.webview.ability3.JsContainerHost
import app.webview.callback.WebChromeDelegate
import app.webview.callback.WebViewClientAdapter
import app.webview.callback.WebViewClientDelegate
import app.webview.chrome.WebContainerChromeClient
import app.webview.chrome.WebContainerClient
import app.webview.ui.BackForwardNavigator
import app.webview.ui.DownloadStartListener
import app.webview.ui.JsonUtils
import app.webview.ui.ActionClickListener
import app.webview.ui.MarketLinkClickListener
import app.webview.ui.ForbiddenDialogHelper
import app.web.container.callback.CloseInterceptClickListener
import app.web.container.callback.ContainerLayoutClickListener
import app.web.container.callback.ContainerLayoutLongClickListener
import app.web.container.callback.DialogBuilder
import app.web.container.callback.LegacyWebViewContainerHost
import app.web.container.callback.ResultDiscardingCallback
import app.web.container.callback.ResultIgnoringCallback
import app.web.container.callback.ViewFactory
import app.module.web.container.resources.R

import com.meituan.robust.ChangeQuickRedirect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

import java.util.UUID

/**
 * 实现嵌入Activity/Fragment中的WebView容器以及WebViewClient以及WebChromeClient
 */
class WebContainerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedConstraintLayout(context, attrs, defStyleAttr), JsBridgeHost, LifecycleEventObserver {

    /**
     * Becomes true only after a successful attachHost. While true, initWebView skips creating,
     * adding and configuring the web view and building bridges, so a reused layout keeps its web
     * view and bridges.
     */
    var attachedHost = false
        private set
    /**
     * Set at the start of attachHost and never cleared here; permission checks and handleBack need
     * it non-null to do anything.
     */
    var host: LegacyWebViewContainerHost? = null
        private set
    var webView: WebView? = null
        private set
    var titleBar: WebTitleBar? = null
        private set
    var innerTitleBar: WebInnerTitleBar? = null
        private set
    var skeletonView: SkeletonView? = null
        private set
    var progressBar: ProgressBar? = null
        private set
    /**
     * Built once per newly created web view in initWebView. It is null before the first attach, so
     * every bridge dispatch in this class is skipped until then.
     */
    internal var jsBridgeManager: BridgeRegistry? = null
    /**
     * Kept so reloadInNewWebView can build a replacement web view the same way.
     */
    private var webViewFactory: ViewFactory<WebView>? = null
    /**
     * Written by pageLoadObserver from onPageStarted.
     */
    private var pageUrl: String? = null
    /**
     * The fragment lifecycle that this layout and iframeChecker observe; it is replaced on each
     * initWebView and used to unregister both in dispatchDestroy.
     */
    private var lifecycle: Lifecycle? = null
    /**
     * When true, handleBack hides the title bars' close buttons after navigating back.
     */
    private var needHiddenCloseBtn = false
    /**
     * The running load permission check, if any.
     */
    private var permissionJob: Job? = null
    /**
     * Changed only by updateShownState, which reports each change to the bridges once.
     */
    private var isShownToUser = false

    /** Whether the page is shown to the user now (visible, attached and resumed). */
    val isVisible: Boolean
        get() = isShownToUser
    /**
     * Guards dispatchCreate; it is never reset, so bridge abilities get onCreate at most once per
     * layout.
     */
    private var created = false

    /**
     * Random id made on first read and fixed for the layout's life; synchronized so two threads
     * reading it first get the same value.
     */
    val uniqueId: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        UUID.randomUUID().toString()
    }

    val marks: MutableSet<String> by lazy { mutableSetOf<String>() }

    internal val webFileChooseHelper by lazy {
        WebFileChooseHelper(this)
    }

    /**
     * One chrome client wrapper per layout, kept across web view rebuilds so reloadInNewWebView
     * can read its listener back.
     */
    private val webChromeClientWrapper by lazy {
        WebContainerChromeClient(this)
    }

    /**
     * Holds the delegate callback and a list of observers; pageLoadObserver, iframeChecker and
     * observers from addWebViewClientObserver are registered here.
     */
    private val webViewClientWrapper by lazy {
        WebContainerClient(this)
    }

    /**
     * Observes both the web view client and the host lifecycle; dispatchDestroy unregisters it
     * from both.
     */
    private val iframeChecker: IframeChecker by lazy {
        IframeChecker(IframeCheckCallback(this))
    }

    // 记录开始加载的页面地址，拿到非空地址后移除自身
    private val pageLoadObserver = object : WebViewClientAdapter() {
        // Stores every started url, including null or empty ones, but unsubscribes only once a
        // non-empty one arrives, so it keeps listening past blank starts.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            pageUrl = url
            if (!url.isNullOrEmpty()) {
                webViewClientWrapper.removeObserver(this)
            }
        }
    }

    /**
     * When false, setProgressVisible always hides the bar.
     */
    private var progressEnabled = true

    @Deprecated(
        message = "请使用JsContainerHost#setSwipeCloseEnabled方法",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("setSwipeCloseEnabled")
    )
    /**
     * Level ERROR makes any Kotlin use a compile error; the value is always true.
     */
    val canSlideBack: Boolean = true

    /**
     * 初始化时时间戳,用于测试性能;毫秒级时间戳
     */
    val initializeStartTime = System.currentTimeMillis()

    /**
     * Inflating with this layout as root adds the container's children, which attachHost and
     * bindTitleBars later find by id; the layout is made focusable so it can take key focus.
     */
    init {
        // 初始化根布局
        LayoutInflater.from(context)
            .inflate(R.layout.webcontainer_layout_container, this)
        isFocusable = true
        isFocusableInTouchMode = true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Created on first use in initWebView and handed to the web view only when the renderer client
     * feature is supported.
     */
    private val webViewRenderProcessClient by lazy {
        RenderProcessClient(this)
    }

    /**
     * ON_ANY until the first dispatch; updateShownState treats only ON_RESUME as resumed.
     */
    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    var lifecycleState = Lifecycle.Event.ON_ANY
        private set

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun dispatchCreate() {
        // Later calls, including ones after destroy, do nothing, because created is only ever set
        // to true.
        if (!created) {
            created = true
            lifecycleState = Lifecycle.Event.ON_CREATE
            WebLifecycleMonitor.dispatchLifecycleEvent(
                this,
                lifecycleState
            )
            // Each ability is called in its own try, so in release a failing ability is logged and
            // the rest still run; in debug builds the rethrow stops the loop and reaches the
            // caller. The other dispatch loops in this class follow the same rule.
            jsBridgeManager?.let { manager ->
                for (ability in manager.lifecycleAbilities) {
                    try {
                        ability.onCreate()
                    } catch (e: Throwable) {
                        if (WebContainer.debug) {
                            throw e
                        }
                        WebContainer.webProvider.logger.error("WV-JsBridgeManager#onCreate", e)
                    }
                }
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun dispatchStart() {
        lifecycleState = Lifecycle.Event.ON_START
        WebLifecycleMonitor.dispatchLifecycleEvent(
            this,
            lifecycleState
        )
        jsBridgeManager?.let { manager ->
            for (ability in manager.lifecycleAbilities) {
                try {
                    ability.onStart()
                } catch (e: Throwable) {
                    if (WebContainer.debug) {
                        throw e
                    }
                    WebContainer.webProvider.logger.error("WV-JsBridgeManager#onStart", e)
                }
            }
        }
        // With WebContainer.isEnabled, the web view resumes on start and pauses on stop; without
        // it, dispatchResume and dispatchPause do this, so exactly one of the two pairs applies.
        if (WebContainer.isEnabled) {
            webView?.onResume()
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun dispatchResume() {
        lifecycleState = Lifecycle.Event.ON_RESUME
        WebLifecycleMonitor.dispatchLifecycleEvent(
            this,
            lifecycleState
        )
        jsBridgeManager?.let { manager ->
            for (ability in manager.lifecycleAbilities) {
                try {
                    ability.onResume()
                } catch (e: Throwable) {
                    if (WebContainer.debug) {
                        throw e
                    }
                    WebContainer.webProvider.logger.error("WV-JsBridgeManager#onResume", e)
                }
            }
        }
        // Pairs with the pause in dispatchPause when the flag is off; see dispatchStart.
        if (!WebContainer.isEnabled) {
            webView?.onResume()
        }
        // Resume can complete the shown conditions, for example a view that is visible and
        // attached now reaching ON_RESUME.
        updateShownState()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun dispatchPause() {
        lifecycleState = Lifecycle.Event.ON_PAUSE
        WebLifecycleMonitor.dispatchLifecycleEvent(
            this,
            lifecycleState
        )
        jsBridgeManager?.let { manager ->
            for (ability in manager.lifecycleAbilities) {
                try {
                    ability.onPause()
                } catch (e: Throwable) {
                    if (WebContainer.debug) {
                        throw e
                    }
                    WebContainer.webProvider.logger.error("WV-JsBridgeManager#onPause", e)
                }
            }
        }
        if (!WebContainer.isEnabled) {
            webView?.onPause()
        }
        // The state is now ON_PAUSE, so a shown page becomes hidden and the bridges are told
        // false.
        updateShownState()
    }

    /**
     * Named onStop rather than dispatchStop, but onStateChanged routes ON_STOP here all the same.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun onStop() {
        lifecycleState = Lifecycle.Event.ON_STOP
        WebLifecycleMonitor.dispatchLifecycleEvent(
            this,
            lifecycleState
        )
        jsBridgeManager?.let { manager ->
            for (ability in manager.lifecycleAbilities) {
                try {
                    ability.onStop()
                } catch (e: Throwable) {
                    if (WebContainer.debug) {
                        throw e
                    }
                    WebContainer.webProvider.logger.error("WV-JsBridgeManager#onStop", e)
                }
            }
        }
        if (WebContainer.isEnabled) {
            webView?.onPause()
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun dispatchDestroy() {
        lifecycleState = Lifecycle.Event.ON_DESTROY
        WebLifecycleMonitor.dispatchLifecycleEvent(
            this,
            lifecycleState
        )
        // Unregistering first keeps later lifecycle events from reaching a destroyed layout.
        lifecycle?.let {
            it.removeObserver(this)
            it.removeObserver(iframeChecker)
        }
        jsBridgeManager?.let { manager ->
            for (ability in manager.lifecycleAbilities) {
                try {
                    ability.onDestroy()
                } catch (e: Throwable) {
                    if (WebContainer.debug) {
                        throw e
                    }
                    WebContainer.webProvider.logger.error("WV-JsBridgeManager#onDestroy", e)
                }
            }
            // Bridges get onDestroy only after all lifecycle abilities have had theirs, each
            // failure handled separately.
            for (bridge in manager.jsBridges) {
                try {
                    bridge.onDestroy()
                } catch (e: Throwable) {
                    if (WebContainer.debug) {
                        throw e
                    }
                    WebContainer.webProvider.logger.error("WV-JsBridgeManager#onDestroy", e)
                }
            }
        }
        // The web view is stopped and switched to about:blank before pause and destroy, so the old
        // page is replaced first.
        webView?.run {
            stopLoading()
            NBSWebLoadInstrument.loadUrl(this, "about:blank")
            onPause()
            destroyDrawingCache()
            destroy()
        }

        // Cancelling the check keeps a pending load from running on the destroyed web view.
        permissionJob?.cancel()
        permissionJob = null
        webViewClientWrapper.removeObserver(iframeChecker)
    }

    /**
     * Acts only on a change. It hides when the page is shown and any one of these fails: VISIBLE,
     * resumed, attached. It shows when the page is hidden and all three hold. Example: the page is
     * shown and visibility turns GONE, so the first branch sets the flag false and the bridges get
     * false. A repeated call with nothing changed matches neither branch and sends nothing.
     */
    private fun updateShownState() {
        when {
            isShownToUser && when {
                visibility != View.VISIBLE -> true
                lifecycleState != Lifecycle.Event.ON_RESUME -> true
                !isAttachedToWindow -> true
                else -> false
            } -> {
                isShownToUser = false
                jsBridgeManager?.dispatchVisibleChanged(false)
            }
            !isShownToUser && when {
                visibility != View.VISIBLE -> false
                lifecycleState != Lifecycle.Event.ON_RESUME -> false
                !isAttachedToWindow -> false
                else -> true
            } -> {
                isShownToUser = true
                jsBridgeManager?.dispatchVisibleChanged(true)
            }
        }
    }

    /**
     * Attaching can complete the shown conditions; abilities in backPressAbilities are also told
     * about attach and detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateShownState()
        jsBridgeManager?.let { manager ->
            for (ability in manager.backPressAbilities) {
                try {
                    ability.onAttachedToWindow()
                } catch (e: Throwable) {
                    if (WebContainer.debug) {
                        throw e
                    }
                    WebContainer.webProvider.logger.error("WV-JsBridgeManager#onAttachedToWindow", e)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        updateShownState()
        jsBridgeManager?.let { manager ->
            for (ability in manager.backPressAbilities) {
                try {
                    ability.onDetachedFromWindow()
                } catch (e: Throwable) {
                    if (WebContainer.debug) {
                        throw e
                    }
                    WebContainer.webProvider.logger.error("WV-JsBridgeManager#onDetachedFromWindow", e)
                }
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateShownState()
    }

    /**
     * ON_ANY and any other event are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> dispatchCreate()
            Lifecycle.Event.ON_START -> dispatchStart()
            Lifecycle.Event.ON_RESUME -> dispatchResume()
            Lifecycle.Event.ON_PAUSE -> dispatchPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> dispatchDestroy()
            else -> {}
        }
    }

    /**
     * Builds javascript:name('state','json'). Example: a value it's becomes it\'s, so the
     * single-quoted argument stays closed. When JsParamChecker asks for it, backslashes are
     * doubled first so the page still sees the JSON escapes. A null name is logged and nothing is
     * sent; other failures are logged, not thrown.
     */
    override fun sendJsCallback(invokeName: String?, invokeState: InterfaceCallbackState, invokeParam: IJSMethodParam?) {
        if (invokeName == null) {
            LogUtil.log(30, "WV-WebContainerLayout -> #invokeJsMethod# invokeName is null")
            return
        }
        val map = invokeParam?.publicParamsToMap()
        try {
            val params = (if (JsParamChecker.instance.needEscape(invokeParam)) {
                JsonUtils.toJson(map).replace("\\", "\\\\")
            } else {
                JsonUtils.toJson(map)
            }).replace("'", "\\'")
            val js = "javascript:" + invokeName + "('" + invokeState.stateCode + "','" + params + "')"
            LogUtil.d("WV-WebContainerLayout -> #invokeJsMethod# $js")
            webView?.evaluateJavascript(js, ResultIgnoringCallback.INSTANCE)
        } catch (e: Throwable) {
            WebContainer.webProvider.logger.error("invokeJsMethod error", e)
        }
    }

    /**
     * Protocol 1 result: calls [methodName] with the result's JSON only.
     */
    override fun callJsMethod(methodName: String?, data: IJSMethodParam?) {
        if (methodName == null) {
            return
        }
        // Unlike sendJsCallback, backslashes are always doubled and no state code is passed.
        val params = JsonUtils.toJson(data?.publicParamsToMap()).replace("\\", "\\\\").replace("'", "\\'")
        webView?.evaluateJavascript("javascript:$methodName('$params')", ResultIgnoringCallback.INSTANCE)
    }

    /**
     * Skips the permission coroutine entirely; a null url or a missing web view does nothing.
     */
    override fun loadUrlWithoutPermissionCheck(url: String?) {
        val target = url ?: return
        webView?.let { NBSWebLoadInstrument.loadUrl(it, target) }
    }

    /**
     * A bridge may use a permission scope only on a page the whitelist lets through.
     */
    override fun checkPermission(permissionScope: String?): Boolean {
        // permissionScope is not used; the whitelist checks getUrl(), which is empty when there is
        // no web view.
        return WhiteListManager.instance.validate(getUrl()).isValid
    }

    /**
     * False when the bridges were never built.
     */
    fun containsAbilityMethod(abilityMethodName: String): Boolean {
        return jsBridgeManager?.let { manager ->
            manager.jsBridges.any { it.containsAbilityMethod(abilityMethodName) }
        } ?: false
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : WebView> getTypeWebView(): T {
        return webView as T
    }

    /**
     * Returns null when there is no skeleton view. The bitmap and any running animation are always
     * cleared; the end animation plays only if the view is on screen.
     */
    fun hideSkeleton(): Unit? = skeletonView?.let { skeletonCache ->
        skeletonCache.setImageBitmap(null)
        skeletonCache.clearAnimation()
        if (skeletonCache.isShown) {
            skeletonCache.startAnimation(skeletonCache.endAnimation)
        }
    }

    private fun bindTitleBars() {
        titleBar = findViewById(R.id.titlebar)
        innerTitleBar = findViewById(R.id.inner_titlebar)
        // One back handler and one close handler are shared by both bars, so both bars act the
        // same way.
        val innerBackHandler = ContainerLayoutClickListener(this)
        titleBar?.backListeners?.add(innerBackHandler)
        innerTitleBar?.backListeners?.add(innerBackHandler)

        val innerCloseHandler = CloseInterceptClickListener(this)
        titleBar?.closeListeners?.add(innerCloseHandler)
        innerTitleBar?.closeListeners?.add(innerCloseHandler)

        // The inner bar starts hidden.
        innerTitleBar?.setVisible(false)
    }

    /**
     * 尝试初始化WebView
     */
    private fun initWebView(
        webViewFactory: ViewFactory<WebView>?,
        webViewClient: WebViewClientDelegate?,
        webChromeClient: WebChromeDelegate?
    ) {
        // Stored even on reuse, so a later reloadInNewWebView uses the newest factory.
        this.webViewFactory = webViewFactory
        if (!attachedHost) {
            // A null factory or a null result falls back to NestedScrollWebView.
            webView = webViewFactory?.create(context) ?: NestedScrollWebView(context)
            // The renderer client is optional; any failure while setting it is ignored and the web
            // view is still used.
            try {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_VIEW_RENDERER_CLIENT_BASIC_USAGE)) {
                    WebViewCompat.setWebViewRenderProcessClient(
                        webView!!,
                        webViewRenderProcessClient
                    )
                }
            } catch (_: Throwable) {
            }
        }
        // Delegates are swapped on every call, so a reused layout forwards events to the new
        // host's clients.
        webViewClientWrapper.callback = webViewClient
        webChromeClientWrapper.listener = webChromeClient
        webViewClientWrapper.addObserver(iframeChecker)
        // Layout params, clients and the long-click listener are set on every call, also when the
        // web view is reused.
        webView?.also {
            it.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            it.webChromeClient = webChromeClientWrapper
            NBSWebLoadInstrument.setWebViewClient(it, webViewClientWrapper)
            it.setOnLongClickListener(ContainerLayoutLongClickListener(this))
        }
        // attachedHost校验以保证复用时不多次执行副作用
        if (!attachedHost) {
            (findViewById<FrameLayout>(R.id.webview_container)).addView(webView)
            // Settings, interface removal, the download listener and the user agent are applied
            // only to a newly created web view.
            webView?.let { webView ->
                // 开启web调试
                if (WebContainer.debug) {
                    WebView.setWebContentsDebuggingEnabled(true)
                }
                webView.settings?.apply {
                    // 允许JavaScript执行
                    javaScriptEnabled = true
                    // 支持多媒体自动播放
                    mediaPlaybackRequiresUserGesture = false
                    // -1 is WebSettings.LOAD_DEFAULT, used when there is no config or no cache
                    // mode in it.
                    cacheMode = WebContainer.config?.cacheMode ?: -1
                    domStorageEnabled = true
                    setAppCacheEnabled(true)
                    setAppCacheMaxSize((5 * 1024 * 1024).toLong()) // 5MB
                    setAppCachePath(webView.context.getDir("cache", Context.MODE_PRIVATE).path)
                    useWideViewPort = true
                    loadWithOverviewMode = true
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    //不允许file协议访问sdcard上的文件
                    allowFileAccess = false
                    //不允许file协议执行JavaScript
                    setAllowFileAccessFromFileURLs(false)
                    //不允许file协议访问其他协议相关的网络内容
                    setAllowUniversalAccessFromFileURLs(false)
                    savePassword = false
                    loadsImagesAutomatically = WebContainer.config?.loadsImagesAutomatically ?: true
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    // Fixed at 100 percent so the system font size setting does not scale page
                    // text.
                    textZoom = 100
                }
                try {
                    // 移除系统默认注入的JS接口
                    webView.removeJavascriptInterface("searchBoxJavaBridge_")
                    webView.removeJavascriptInterface("accessibility")
                    webView.removeJavascriptInterface("accessibilityTraversal")
                } catch (e: Throwable) {
                }

                webView.setDownloadListener(DownloadStartListener(webView))
                webView.settings?.let { webSettings ->
                    // 初始化UA
                    LogUtil.d("WebViewUtils -> initUserAgent [before] userAgent:${webSettings.userAgentString}")
                    // Each non-empty entry of WebContainer.whiteList is appended after a space.
                    // Example: a base of UA with the list [a, "", b] gives UA a b; a null list
                    // leaves the user agent unchanged.
                    val userAgent = webSettings.userAgentString.orEmpty()
                    val newUserAgent = WebContainer.whiteList.orEmpty().fold(userAgent) { acc, item ->
                        if (!TextUtils.isEmpty(item)) {
                            "$acc $item"
                        } else {
                            acc
                        }
                    }
                    webSettings.userAgentString = newUserAgent
                    // Read back after setting, so the logged and reported value is what the
                    // settings actually hold.
                    val currentUserAgent = webSettings.userAgentString.orEmpty()
                    LogUtil.d("WebViewUtils -> initUserAgent [after] userAgent:$currentUserAgent")
                    // 只记录首次初始化后的UA
                    if (ForbiddenDialogHelper.lastHostUrl == null) {
                        // Written only while null, so only the first call to get here stores the
                        // user agent and notifies userAgentListener.
                        ForbiddenDialogHelper.lastHostUrl = currentUserAgent
                        WebContainer.webProvider.userAgentListener.onUserAgentInit(currentUserAgent)
                    }
                }
            }
            // 触发白名单和前端配置更新
            WhiteListManager.instance.executeUpdate()
            // Whitelist and front-end config updates start once per newly built web view.
            FeConfigManager.update()
        }
        // attachedHost校验以保证复用时不多次执行副作用
        if (!attachedHost) {
            // One bridge per bridgeMap entry: each is made by no-arg reflection and given its
            // ability instances plus the ability methods collected for this layout. In release a
            // bridge that fails is logged and left out; in debug the error escapes to attachHost.
            val bridgeRegistry = BridgeRegistry.instance
            val layoutContext = context
            val bridges = ArrayList<AbsJsBridge>()
            for ((bridgeClass, abilityClasses) in bridgeRegistry.bridgeMap) {
                val bridge = try {
                    (bridgeClass.java.newInstance() as AbsJsBridge).apply {
                        val abilities = AbilityMethodRegistry.createAbilities(abilityClasses)
                        initBridge(
                            layoutContext,
                            this@WebContainerLayout,
                            abilities,
                            AbilityMethodRegistry.collectAbilityMethods(abilities, this@WebContainerLayout)
                        )
                    }
                } catch (e: Throwable) {
                    if (WebContainer.debug) {
                        throw e
                    }
                    WebContainer.webProvider.logger.error("create bridge instance error", e)
                    null
                }
                if (bridge != null) {
                    bridges.add(bridge)
                }
            }
            // Replaces any earlier registry, which happens when reloadInNewWebView rebuilds.
            jsBridgeManager = BridgeRegistry(this, bridges)
        }
        // 重新绑定宿主Fragment的生命周期
        lifecycle?.let {
            // Moves both observers from the previous lifecycle to the current host fragment's
            // lifecycle, so they follow the newest host.
            it.removeObserver(this@WebContainerLayout)
            it.removeObserver(iframeChecker)
        }
        // A host without a fragment leaves the layout with no lifecycle events, so the dispatch
        // methods must then be called directly.
        val currentLifecycle = host?.getFragment()?.lifecycle
        lifecycle = currentLifecycle
        if (currentLifecycle != null) {
            currentLifecycle.addObserver(this@WebContainerLayout)
            currentLifecycle.addObserver(iframeChecker)
        }
        // Registered on each call so the next page start is recorded.
        webViewClientWrapper.addObserver(pageLoadObserver)
    }

    /**
     * Hands an activity result to the file chooser waiting on [requestCode].
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Removing the entry before resuming means each waiting chooser resumes at most once; an
        // unknown code does nothing.
        webFileChooseHelper.activityResultCallbacks.remove(requestCode)?.resume(resultCode to data)
    }

    /**
     * Hands a permission result to the file chooser waiting on [requestCode]: granted only when
     * every permission was.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty result array, such as from a cancelled request, counts as denied.
        webFileChooseHelper.permissionCallbacks.remove(requestCode)
            ?.resume(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    fun addWebViewClientObserver(observer: WebViewClientAdapter) {
        webViewClientWrapper.addObserver(observer)
    }

    fun removeWebViewClientObserver(observer: WebViewClientAdapter) {
        webViewClientWrapper.removeObserver(observer)
    }

    override fun getJsContainerHost(): JsContainerHost? {
        return host
    }

    fun setNeedHiddenCloseBtn(needHiddenCloseBtn: Boolean) {
        this.needHiddenCloseBtn = needHiddenCloseBtn
    }

    fun setProgress(progress: Int) {
        progressBar?.progress = progress
    }

    fun setProgressEnable(enable: Boolean) {
        // Disabling hides the bar at once; enabling does not show it until
        // setProgressVisible(true).
        progressEnabled = enable
        if (!enable) {
            setProgressVisible(false)
        }
    }

    fun setProgressVisible(boo: Boolean) {
        // Example: after setProgressEnable(false), setProgressVisible(true) still gives GONE.
        progressBar?.visibility = if (boo && progressEnabled) View.VISIBLE else View.GONE
    }

    fun setWebViewBackgroundColor(@ColorInt color: Int) {
        webView?.setBackgroundColor(color)
    }

    /**
     * Puts initializeStartTime into the page as window._ZZ_WEBVIEW_CREATE_TIME_ and logs it in the
     * page console; errors are logged.
     */
    fun injectWebViewInitTimestamp() {
        try {
            val js = "javascript:window._ZZ_WEBVIEW_CREATE_TIME_=" + initializeStartTime +
                ";console.log('客户端注入WebView初始化时间：', window._ZZ_WEBVIEW_CREATE_TIME_);"
            LogUtil.d("WV-WebContainerLayout -> #injectWebViewInitTimestamp# $js")
            webView?.evaluateJavascript(js, ResultDiscardingCallback.INSTANCE)
        } catch (e: Throwable) {
            WebContainer.webProvider.logger.error("injectWebViewInitTimestamp error", e)
        }
    }

    /**
     * After the web view's renderer is gone: makes a new web view with the same factory and
     * clients, then loads the last url with its arguments again.
     */
    fun reloadInNewWebView() {
        // Read before rebuilding, so the new web view loads what the old bridges last had bound.
        val url = jsBridgeManager?.url
        val args = jsBridgeManager?.args
        // attachedHost stays false if rebuilding throws.
        attachedHost = false
        // With attachedHost false, initWebView takes the create path: a new web view, fresh
        // settings and a fresh bridge registry.
        initWebView(webViewFactory, webViewClientWrapper.callback, webChromeClientWrapper.listener)
        attachedHost = true
        // Goes through the permission check again, with the skeleton shown.
        bindArgumentsLoadUrl(url, args)
    }

    fun bindArgumentsLoadUrl(url: String?, arguments: Bundle?) {
        bindArgumentsLoadUrl(url, arguments, true)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun bindArgumentsLoadUrl(url: String?, arguments: Bundle?, showSkeleton: Boolean) {
        permissionCheckAndInterceptUrl(url, "6", withSkeleton = showSkeleton, arguments = arguments) {
            jsBridgeManager?.bindArguments(url, arguments)
            webView?.let { webView ->
                NBSWebLoadInstrument.loadUrl(webView, it)
            }
        }
    }

    /**
     * Runs the same check without the skeleton, and only binds the arguments without loading
     * anything.
     */
    fun bindArguments(url: String?, arguments: Bundle?) {
        permissionCheckAndInterceptUrl(url, "7", withSkeleton = false, arguments = arguments) {
            jsBridgeManager?.bindArguments(url, arguments)
        }
    }

    /**
     * 宿主可用时在主线程发起校验，通过后以处理后的url回调
     */
    private fun permissionCheckAndInterceptUrl(
        url: String?,
        loadType: String,
        isReport: Boolean = true,
        onlyMainFrame: Boolean = true,
        withSkeleton: Boolean = true,
        arguments: Bundle? = null,
        runOnPermissionFulfilled: (String) -> Unit
    ) {
        // Returns with no callback when there is no host or web view, or when the fragment is
        // detached or no longer added; a host without a fragment passes.
        val currentHost = host ?: return
        val nonNullWebView = webView ?: return
        val fragment = currentHost.getFragment()
        if (fragment?.isDetached == true) {
            return
        }
        // 在Host销毁后将不加载页面
        if (fragment?.isAdded == false) {
            return
        }
        // Runs on the main thread; the job is kept so handleBack and dispatchDestroy can cancel
        // it. A null url ends the coroutine without a callback.
        permissionJob = GlobalScope.launch(Dispatchers.Main) {
            val targetUrl = url ?: return@launch
            // Builds the check from all the inputs and invokes it with this coroutine scope;
            // runOnPermissionFulfilled is passed in for it to call with the url to load.
            PermissionCheckAndInterceptUrl(
                targetUrl, withSkeleton, this@WebContainerLayout, currentHost, loadType,
                nonNullWebView, runOnPermissionFulfilled, isReport, onlyMainFrame
            )(this)
        }
    }

    /**
     * Each load method passes its own load type code to the check.
     */
    fun loadUrl(url: String?) {
        permissionCheckAndInterceptUrl(url, "0") {
            webView?.let { webView ->
                NBSWebLoadInstrument.loadUrl(webView, it)
            }
        }
    }

    /**
     * Null headers become an empty map.
     */
    fun loadUrl(url: String?, map: Map<String, String>?) {
        permissionCheckAndInterceptUrl(url, "4") {
            webView?.let { webView ->
                NBSWebLoadInstrument.loadUrl(webView, it, map ?: emptyMap())
            }
        }
    }

    fun loadUrlNoChangeUrl(url: String) {
        permissionCheckAndInterceptUrl(url, "1", isReport = true) {
            webView?.let { webView ->
                NBSWebLoadInstrument.loadUrl(webView, it)
            }
        }
    }

    fun loadUrlNoChangeUrl(url: String?, additionalHttpHeaders: Map<String, String>?) {
        permissionCheckAndInterceptUrl(url, "2", isReport = true) {
            webView?.let { webView ->
                NBSWebLoadInstrument.loadUrl(webView, it, additionalHttpHeaders ?: emptyMap())
            }
        }
    }

    fun loadDataWithBaseURL(
        url: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?
    ) {
        // The checked url becomes the base URL; null data is passed on as empty data.
        permissionCheckAndInterceptUrl(url, "3") {
            webView?.let { webView ->
                NBSWebLoadInstrument.loadDataWithBaseURL(webView, it, data ?: "", mimeType, encoding, historyUrl)
            }
        }
    }

    /**
     * 获取当前页全路径
     */
    override fun getUrl(): String {
        // Empty when there is no web view or it has no url yet.
        return webView?.url.orEmpty()
    }

    /**
     * 获取加载时的原始全路径
     */
    fun getOriginalUrl(): String {
        return webView?.originalUrl.orEmpty()
    }

    fun clearHost() {
        // Only closes the host; the host field stays set.
        host?.close()
    }

    /**
     * 挂载宿主并初始化WebView
     */
    fun attachHost(
        host: LegacyWebViewContainerHost,
        arguments: Bundle?,
        webViewFactory: ViewFactory<WebView>?,
        webViewClient: WebViewClientDelegate?,
        webChromeClient: WebChromeDelegate?,
        showExceptionDialog: Boolean
    ): Boolean = try {
        // Set first so initWebView can read the fragment lifecycle through it.
        this.host = host
        // 让MutableContextWrapper指向当前宿主Activity
        host.getActivity()?.let {
            val currentContext = context
            // When the layout's context is a MutableContextWrapper, pointing it at the current
            // activity makes later context lookups reach this host's activity.
            if (currentContext is MutableContextWrapper && currentContext.getBaseContext() != it) {
                currentContext.setBaseContext(it)
            }
        }
        // attachedHost校验以保证复用时不多次执行副作用
        if (!attachedHost) {
            // View lookups and title bar handlers are done only on the first attach, so the
            // handlers are not added twice.
            progressBar = findViewById(R.id.progress)
            skeletonView = findViewById(R.id.skeleton)
            bindTitleBars()
        }
        initWebView(webViewFactory, webViewClient, webChromeClient)
        // Set only after initWebView returns, so a throw leaves it false and the next attach
        // rebuilds everything.
        attachedHost = true
        true
    } catch (e: Throwable) {
        attachedHost = false
        if (WebContainer.debug) {
            throw e
        }
        WebContainer.webProvider.logger.error("WebContainer_WV-WebContainerLayout", e)
        WebContainer.apmLogger.trace("attachHostException", "type", e::class.java.name, "exception", e.toString())
        // The dialog shows only when the layout's own context is a FragmentActivity, the caller
        // asked for it and the host has an activity. A layout on a context wrapper gets no dialog.
        // Cancel goes to ActionClickListener and confirm goes to MarketLinkClickListener.
        if (context is FragmentActivity && showExceptionDialog) {
            if (host.getActivity() != null) {
                val activity = host.getActivity()!!
                val builder = DialogBuilder.create<Any?>()
                builder.title = activity.getString(R.string.webcontainer_tip)
                builder.message = "打开失败，请升级系统webview后重试"
                val dialog = InternalCommonDialog.create(
                    builder.setButtonText(
                        listOf(
                            activity.getString(R.string.webcontainer_cancel),
                            activity.getString(R.string.webcontainer_confirm)
                        )
                    )
                        .setNegativeListener(ActionClickListener(host))
                        .setPositiveListener(MarketLinkClickListener(activity, host))
                )
                // Not cancelable, so the user must pick one of the two buttons.
                dialog.isCancelable = false
                dialog.show(activity.supportFragmentManager, "LoadWebViewErrorDialog")
            }
        }
        false
    }

    /**
     * 依次处理：取消进行中的校验、JS能力拦截、WebView回退
     */
    fun handleBack(): Boolean {
        // A running check takes priority: back cancels it and the press is consumed. Example:
        // pressing back during a slow check returns true and the page is never loaded.
        if (permissionJob?.isActive == true) {
            permissionJob?.cancel()
            permissionJob = null
            return true
        }
        var intercepted = false
        jsBridgeManager?.let { manager ->
            for (ability in manager.pageStateAbilities) {
                try {
                    if (ability.onBackMayBeIntercept()) {
                        intercepted = true
                        break
                    }
                } catch (e: Throwable) {
                    if (WebContainer.debug) {
                        throw e
                    }
                    WebContainer.webProvider.logger.error("WV-JsBridgeManager#onBackMayBeIntercept", e)
                }
            }
        }
        if (intercepted) {
            return true
        }
        return try {
            // After going back, the close buttons show unless needHiddenCloseBtn is set. It
            // returns false, leaving back to the host, when there is no history, and also on a
            // missing host or any error.
            if (webView?.canGoBack() == true) {
                BackForwardNavigator.navigateBack(host!!, webView!!)
                titleBar?.setCloseBtnVisible(!needHiddenCloseBtn)
                innerTitleBar?.setCloseBtnVisible(!needHiddenCloseBtn)
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            false
        }
    }
}
