/*
 * Binds a WebViewClient to one WebContainerLayout and forwards WebView events to one optional
 * delegate and to a set of observers. On page start and page finish, it first updates the layout's
 * progress bar, skeleton, title and image settings, then calls the delegate, then the observers.
 * URL loads that the delegate does not claim are sent back through the layout. Resource requests
 * that the delegate does not answer go to the offline package interceptor. Delegate failures are
 * only logged, while observer failures are rethrown when WebContainer.debug is set and logged
 * otherwise.
 */
package app.webview.chrome

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.offline.OfflinePackageManager
import app.module.web.container.resource.generated.ToolbarIds
import app.web.container.callback.RenderGoneReloader
import app.web.resource.intercept.OfflineResourceInterceptor
import app.webview.callback.WebViewClientAdapter
import app.webview.callback.WebViewClientDelegate
import app.webview.ui.ForbiddenDialogHelper
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.container.widget.WebViewErrorWidget
import com.ralsavex.module.webview.container.widget.renderProcessGoneAutoReload
import kotlinx.coroutines.launch

/**
 * Log tag sent with every caught throwable to the provider's logger.
 */
private const val TAG = "WebContainer_WV-WebContainerLayout"

class WebContainerClient(val layout: WebContainerLayout) : WebViewClient() {
    /**
     * 需要增加时，请使用 addObserver 与 removeObserver
     * 与责任链不一样的是，此处是所有观察者都会得到观察
     * 此处还做了简单的 java.util.ConcurrentModificationException: removeObserver in handle method
     */
    private val observers: MutableSet<WebViewClientAdapter> = HashSet()

    /**
     * 只能有一个回调
     */
    var callback: WebViewClientDelegate? = null

    /**
     * Adding the same observer twice keeps a single entry, because the set is a HashSet that
     * compares by equality.
     */
    fun addObserver(observer: WebViewClientAdapter) {
        observers.add(observer)
    }

    /**
     * A removal made during a dispatch takes effect from the next event, because each dispatch
     * loops over a snapshot made with toSet().
     */
    fun removeObserver(observer: WebViewClientAdapter) {
        observers.remove(observer)
    }

    /**
     * Observers get onPageLoaded on each history update, and isReload tells them whether it was a
     * reload. The try wraps the whole loop, so the first observer that throws stops delivery to
     * the ones after it.
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        try {
            for (adapter in observers.toSet()) {
                adapter.onPageLoaded(view, url, isReload)
            }
        } catch (throwable: Throwable) {
            if (WebContainer.debug) {
                throw throwable
            }
            WebContainer.webProvider.logger.error(TAG, throwable)
        }
    }

    /**
     * The layout steps and the delegate share one try, so if injectWebViewInitTimestamp throws,
     * the skeleton, progress, image and delegate steps are skipped. Observers still get
     * onPageReset in the second block.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        try {
            layout.injectWebViewInitTimestamp()
            layout.hideSkeleton()
            layout.setProgressVisible(false)

            // The title is reset only when the host exists and canHandle(null) returns true; a
            // null host counts as false.
            if (layout.host?.canHandle(null) == true) {
                layout.host?.setTitle(null)
            }

            // Image loading that was switched off during the load is switched back on here. Each
            // setting is written only when it holds the blocking value.
            view?.let { webView ->
                webView.settings?.let { settings ->
                    if (!settings.loadsImagesAutomatically) {
                        settings.loadsImagesAutomatically = true
                    }
                    if (settings.blockNetworkImage) {
                        settings.blockNetworkImage = false
                    }
                }
            }

            callback?.onPageFinished(layout, url)
        } catch (throwable: Throwable) {
            WebContainer.webProvider.logger.error(TAG, throwable)
        }
        // Observers are told after the delegate, in their own try, so a failing delegate does not
        // keep them from running.
        try {
            for (adapter in observers.toSet()) {
                adapter.onPageReset()
            }
        } catch (throwable: Throwable) {
            if (WebContainer.debug) {
                throw throwable
            }
            WebContainer.webProvider.logger.error(TAG, throwable)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        try {
            // Runs before the progress bar is shown; if it throws, the progress bar and the
            // delegate's onPageStarted are both skipped.
            ForbiddenDialogHelper.ensureImagesLoaded(view, url)
            layout.setProgressVisible(true)
            callback?.onPageStarted(layout, url, favicon)
        } catch (throwable: Throwable) {
            WebContainer.webProvider.logger.error(TAG, throwable)
        }
        try {
            for (adapter in observers.toSet()) {
                adapter.onPageStarted(view, url, favicon)
            }
        } catch (throwable: Throwable) {
            if (WebContainer.debug) {
                throw throwable
            }
            WebContainer.webProvider.logger.error(TAG, throwable)
        }
    }

    /**
     * The older error callback goes only to the delegate; no observer is told about it.
     */
    override fun onReceivedError(
        view: WebView?, errorCode: Int, description: String?, failingUrl: String?,
    ) {
        try {
            callback?.onReceivedLegacyError(layout, errorCode, description, failingUrl)
        } catch (throwable: Throwable) {
            WebContainer.webProvider.logger.error(TAG, throwable)
        }
    }

    /**
     * The handler is passed on unchanged, so only the delegate decides whether to proceed or
     * cancel.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
        try {
            callback?.onReceivedSslError(layout, handler, e)
        } catch (throwable: Throwable) {
            WebContainer.webProvider.logger.error(TAG, throwable)
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // The delegate's getLayerType result picks the branch, and no delegate means defaultCode.
        // For unhandledCode or any unknown code the method returns false, which tells WebView the
        // render process loss was not handled.
        when (callback?.getLayerType(view) ?: WebViewClientDelegate.defaultCode) {
            WebViewClientDelegate.unhandledCode -> {
                return false
            }
            WebViewClientDelegate.defaultCode -> {
                // With no bridge manager the logged url is empty, so the crash entry is still
                // written.
                val url: String = layout.jsBridgeManager?.url ?: ""
                WebContainer.apmLogger.logInfo(
                    "onRenderProcessGone", arrayOf(
                        "url",
                        url,
                        "didCrash",
                        detail?.didCrash().toString(),
                        "rendererPriorityAtExit",
                        detail?.rendererPriorityAtExit().toString()
                    )
                )
                view?.let {
                    // The error widget is found by its generated id in the layout. Its reload
                    // callback keeps the crashed view, the layout and the widget itself.
                    val error = layout.findViewById<WebViewErrorWidget>(ToolbarIds.error_widget)
                    error.setErrorMessage(
                        "抱歉！系统服务出现异常，导致当前页面无响应，请尝试点击下面的\"重新加载页面\"按钮，或者关闭当前页面再重新打开。")
                    error.setCallback(RenderGoneReloader(view, layout, error))
                    // 优先使用 View 树上的 LifecycleOwner
                    // 找不到时使用 Fragment 的 viewLifecycleOwner
                    val viewLifecycleOwner =
                        layout.findViewTreeLifecycleOwner() ?: layout.host?.fragment?.viewLifecycleOwner
                    // The error widget is shown, and reloads itself after a 5 s countdown, only
                    // once the owner is resumed; with no owner found, it is shown at once.
                    viewLifecycleOwner?.let { owner ->
                        owner.lifecycleScope.launch {
                            renderProcessGoneAutoReload(owner, error)
                        }
                    } ?: error.show()
                }
                // Returning true tells WebView that the app has handled the loss of the render
                // process.
                return true
            }
            // The delegate has handled the crash on its own, so no error UI is shown here.
            WebViewClientDelegate.okCode -> {
                return true
            }
            else -> {
                return false
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // The delegate's response wins. If it returns null, the offline strategy is cast to
        // OfflineResourceInterceptor and asked instead. A failed cast or any other throwable is
        // logged and gives null, so WebView loads the resource normally.
        return try {
            callback?.shouldInterceptRequest(layout, request)
                ?: if (view == null || request == null) null
                else (OfflinePackageManager.InstanceHolder.instance.packageUpdater.strategy as OfflineResourceInterceptor).interceptRequest(view, request)
        } catch (throwable: Throwable) {
            WebContainer.webProvider.logger.error(TAG, throwable)
            null
        }
    }

    /**
     * If the delegate throws, isIntercept stays false. For example, a delegate returning false
     * with a non-null url makes the layout load it and the method return true. Only a null url
     * that no one claims returns false, so WebView handles it itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        var isIntercept = false
        try {
            isIntercept = callback?.shouldOverrideUrl(layout, url) ?: false
        } catch (throwable: Throwable) {
            WebContainer.webProvider.logger.error(TAG, throwable)
        }
        return if (!isIntercept) {
            if (url != null) {
                layout.loadUrlNoChangeUrl(url)
                true
            } else {
                false
            }
        } else {
            true
        }
    }

    /**
     * Request-level errors go only to the delegate, with the layout in place of the WebView.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView?, request: WebResourceRequest?, e: WebResourceError?,
    ) {
        try {
            callback?.onReceivedRequestError(layout, request, e)
        } catch (throwable: Throwable) {
            WebContainer.webProvider.logger.error(TAG, throwable)
        }
    }

    /**
     * Same flow as the string overload, but the url comes from the request. If the request or its
     * url is null and nothing claims it, the method returns false.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        var isIntercept = false
        try {
            isIntercept = callback?.shouldOverrideRequest(layout, request) ?: false
        } catch (throwable: Throwable) {
            WebContainer.webProvider.logger.error(TAG, throwable)
        }
        return if (!isIntercept) {
            request?.url?.toString()?.let {
                layout.loadUrlNoChangeUrl(it)
                true
            } ?: false
        } else {
            true
        }
    }

    /**
     * String-based counterpart of the request overload: the delegate comes first, then
     * interceptUrl on the offline strategy, and any throwable gives null.
     */
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return try {
            callback?.shouldInterceptUrlRequest(layout, url)
                ?: if (view == null || url == null) null
                else (OfflinePackageManager.InstanceHolder.instance.packageUpdater.strategy as OfflineResourceInterceptor).interceptUrl(view, url)
        } catch (throwable: Throwable) {
            WebContainer.webProvider.logger.error(TAG, throwable)
            null
        }
    }
}
