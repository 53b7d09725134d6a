package app.webview.callback

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * WebViewClient的委托类。
 *
 * 未处理的回调会转交给[nextDelegate]。
 */
abstract class WebViewClientDelegate {
    /**
     * 通知页面加载开始。
     *
     * @param webContainerLayout Web的容器。
     * @param url     加载的url。
     * @param favicon An optional bitmap for the page's favicon.
     */
    open fun onPageStarted(webContainerLayout: WebContainerLayout, url: String?, favicon: Bitmap?) {
        // After the patch check, each callback forwards to nextDelegate. An override that skips
        // super stops the chain at that delegate.
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, url, favicon),
            this,
            changeQuickRedirect,
            false,
            8378,
            arrayOf<Class<*>>(
                WebContainerLayout::class.java,
                String::class.java,
                Bitmap::class.java
            ),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        // At the end of the chain the callback is simply dropped.
        if (nextDelegate != null) {
            nextDelegate!!.onPageStarted(webContainerLayout, url, favicon)
        }
    }

    /**
     * 通知页面加载正常结束。
     *
     * @param webContainerLayout Web的容器。
     * @param url 加载完毕的url。
     */
    open fun onPageFinished(webContainerLayout: WebContainerLayout, url: String?) {
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, url),
            this,
            changeQuickRedirect,
            false,
            8379,
            arrayOf<Class<*>>(
                WebContainerLayout::class.java,
                String::class.java
            ),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        if (nextDelegate != null) {
            nextDelegate!!.onPageFinished(webContainerLayout, url)
        }
    }

    /**
     * This is a mutable, Java-visible link that forms a one-way chain of delegates. A cycle would
     * recurse without end.
     */
    @JvmField
    var nextDelegate: WebViewClientDelegate? = null

    /**
     * Give the host application a chance to take over the control when a new
     * url is about to be loaded in the current WebView.
     *
     * @param webContainerLayout Web的容器。
     * @param url The url to be loaded.
     * @return `true` if the host application wants to leave the current WebView
     * and handle loading the url or `false` otherwise.
     */
    open fun shouldOverrideUrl(webContainerLayout: WebContainerLayout, url: String?): Boolean {
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, url),
            this,
            changeQuickRedirect,
            false,
            8373,
            arrayOf(
                WebContainerLayout::class.java,
                String::class.java
            ),
            Boolean::class.javaPrimitiveType
        )
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        // At the end of the chain the result is false, so the url is not taken over here.
        return if (nextDelegate != null) nextDelegate!!.shouldOverrideUrl(
            webContainerLayout,
            url
        ) else false
    }

    /**
     * Give the host application a chance to take over the control when a new
     * url is about to be loaded in the current WebView.
     *
     * @param webContainerLayout Web的容器。
     * @param request The WebResourceRequest object.
     * @return `true` if the host application wants to leave the current WebView
     * and handle loading the url or `false` otherwise.
     */
    @TargetApi(Build.VERSION_CODES.N)
    open fun shouldOverrideRequest(
        webContainerLayout: WebContainerLayout,
        request: WebResourceRequest?
    ): Boolean {
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, request),
            this,
            changeQuickRedirect,
            false,
            8374,
            arrayOf<Class<*>>(
                WebContainerLayout::class.java,
                WebResourceRequest::class.java
            ),
            Boolean::class.javaPrimitiveType
        )
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        // This behaves the same as shouldOverrideUrl but receives the full request. At the end of
        // the chain the result is false.
        return if (nextDelegate != null) nextDelegate!!.shouldOverrideRequest(
            webContainerLayout,
            request
        ) else false
    }

    /**
     * Notify the host application that an SSL error occurred while loading a
     * resource. The host application must call either handler.cancel() or
     * handler.proceed().
     *
     * @param webContainerLayout Web的容器。
     * @param handler An SslErrorHandler object that will handle the user's
     * response.
     * @param error The SSL error object.
     */
    open fun onReceivedSslError(
        webContainerLayout: WebContainerLayout,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        // If no delegate in the chain handles the error, neither cancel() nor proceed() is called
        // on handler here.
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, handler, error),
            this,
            changeQuickRedirect,
            false,
            8375,
            arrayOf(
                WebContainerLayout::class.java,
                SslErrorHandler::class.java,
                SslError::class.java
            ),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        if (nextDelegate != null) {
            nextDelegate!!.onReceivedSslError(webContainerLayout, handler, error)
        }
    }

    /**
     * Report an error to the host application. These errors are unrecoverable
     * (e.g. the server is not responding, DNS lookup failed, etc.). This
     * includes errors from requests made by JavaScript using the XMLHttpRequest
     * API.
     *
     * onReceivedError
     *
     * @param webContainerLayout Web的容器。
     * @param errorCode The error code corresponding to an ERROR_* value.
     * @param description A String describing the error.
     * @param failingUrl The url that failed to load.
     */
    open fun onReceivedLegacyError(
        webContainerLayout: WebContainerLayout,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // errorCode is boxed while the type list declares primitive int; a patch receives the
        // boxed value.
        val patch = PatchProxy.proxy(
            arrayOf(
                webContainerLayout, errorCode, description,
                failingUrl
            ),
            this,
            changeQuickRedirect,
            false,
            8380,
            arrayOf<Class<*>?>(
                WebContainerLayout::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java
            ),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        // This forwards unchanged, so each delegate in the chain sees the same error code and url.
        if (nextDelegate != null) {
            nextDelegate!!.onReceivedLegacyError(webContainerLayout, errorCode, description, failingUrl)
        }
    }

    /**
     * Report web resource loading error to the host application. These errors
     * usually indicate inability to connect to the server. Note that unlike the
     * deprecated version of the callback, the new version will be called for
     * any resource (iframe, image, etc), not just for the main page. Thus, it
     * is recommended to perform minimum required work in this callback.
     *
     * @param webContainerLayout Web的容器。
     * @param request The originating request.
     * @param error Information about the error occurred.
     */
    @TargetApi(Build.VERSION_CODES.M)
    open fun onReceivedRequestError(
        webContainerLayout: WebContainerLayout,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, request, error),
            this,
            changeQuickRedirect,
            false,
            8381,
            arrayOf<Class<*>>(
                WebContainerLayout::class.java,
                WebResourceRequest::class.java,
                WebResourceError::class.java
            ),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        // This may be called for every failing resource, not only the main page. Each delegate in
        // the chain adds work per request.
        if (nextDelegate != null) {
            nextDelegate!!.onReceivedRequestError(webContainerLayout, request, error)
        }
    }

    /**
     * Gets the [WebResourceResponse] when the url matched the interception condition
     *
     * @param webContainerLayout Web的容器。
     * @param request The originating request.
     * @return The [WebResourceResponse].
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    open fun shouldInterceptRequest(
        webContainerLayout: WebContainerLayout,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, request),
            this,
            changeQuickRedirect,
            false,
            8377,
            arrayOf<Class<*>>(
                WebContainerLayout::class.java,
                WebResourceRequest::class.java
            ),
            WebResourceResponse::class.java
        )
        if (patch.isSupported) {
            return patch.result as WebResourceResponse?
        }
        // A null result at the end of the chain means the request is not intercepted.
        return if (nextDelegate == null) null else nextDelegate!!.shouldInterceptRequest(
            webContainerLayout,
            request
        )
    }

    /**
     * 和[WebViewClientDelegate.shouldInterceptRequest]一样的逻辑，只不过使用了url，适配api21以下的
     *
     * @param webContainerLayout Web的容器。
     * @param url The url to be intercepted.
     * @return The [WebResourceResponse].
     */
    open fun shouldInterceptUrlRequest(
        webContainerLayout: WebContainerLayout,
        url: String?
    ): WebResourceResponse? {
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, url),
            this,
            changeQuickRedirect,
            false,
            8376,
            arrayOf<Class<*>>(
                WebContainerLayout::class.java,
                String::class.java
            ),
            WebResourceResponse::class.java
        )
        if (patch.isSupported) {
            return patch.result as WebResourceResponse?
        }
        // This is the url-only counterpart of shouldInterceptRequest. The two chains are separate,
        // so a delegate must override both to cover both paths.
        return if (nextDelegate == null) null else nextDelegate!!.shouldInterceptUrlRequest(
            webContainerLayout,
            url
        )
    }

    /**
     * Get the Layer type of the WebView.
     *
     * @param web The WebView that is initiating the callback.
     * @return the layer type.
     */
    @TargetApi(Build.VERSION_CODES.O)
    open fun getLayerType(web: WebView?): Int {
        val patch = PatchProxy.proxy(
            arrayOf(web),
            this,
            changeQuickRedirect,
            false,
            8382,
            arrayOf<Class<*>>(
                WebView::class.java
            ),
            Int::class.javaPrimitiveType
        )
        if (patch.isSupported) {
            return patch.result as Int
        }
        // If no delegate supplies a layer type, the result is LAYER_TYPE_SOFTWARE.
        return this.nextDelegate?.getLayerType(web) ?:
            View.LAYER_TYPE_SOFTWARE
    }

    companion object {
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect? = null

        /**
         * 默认结果。
         */
        val defaultCode: Int
            get() {
                // The getter checks the patch on every access, so an installed patch changes the
                // value from the next read. Without one the value is 0.
                val patch = PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    8383,
                    arrayOf(),
                    Int::class.javaPrimitiveType
                )
                return if (patch.isSupported) patch.result as Int else 0
            }

        /**
         * Result for which the render-process-gone handling is left to the system.
         */
        val unhandledCode: Int
            get() = -1

        /**
         * OK结果。
         */
        val okCode: Int
            get() {
                val patch = PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    8384,
                    arrayOf(),
                    Int::class.javaPrimitiveType
                )
                // Without a patch this is 1, so it always differs from the default of 0.
                return if (patch.isSupported) patch.result as Int else 1
            }
    }
}
