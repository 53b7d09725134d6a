/*
 * Forwards each WebView chrome callback to an optional WebChromeDelegate, passing the
 * WebContainerLayout instead of the WebView, and wraps every override in a try/catch that reports
 * any Throwable to the container's error reporter under one fixed tag. Value-returning callbacks
 * use the delegate's answer when it gives one and otherwise fall back to the WebChromeClient
 * default. Progress updates also drive the container's own UI: the progress bar, the skeleton, the
 * host title and a one-time timestamp injection each time loading passes 50%. With no listener
 * set, the container-side progress handling and the file-chooser helper still run.
 */
package app.webview.chrome

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import app.webview.callback.WebChromeDelegate
import app.webview.ui.BuryingPointUtils
import app.util.LogUtil

class WebContainerChromeClient(@JvmField val container: WebContainerLayout) : WebChromeClient() {

    //容器监听器
    @JvmField
    var listener: WebChromeDelegate? = null

    //是否已经加载到50%， 如果页面没加载完又发生加载进度小于50%的情况，则说明可能是刷新了
    @JvmField
    var halfProgressReached = false



    override fun getDefaultVideoPoster(): Bitmap? {
        try {
            // The Elvis operator falls back to the default both when no listener is set and when
            // the delegate returns null; if the delegate throws, the report is made and the
            // default is returned at the end.
            return listener?.getDefaultVideoPoster(container) ?: super.getDefaultVideoPoster()
        } catch (e: Throwable) {
            WebContainer.instance.webProvider.errorReporter.report("WebContainer_WV-WebContainerLayout", e)
        }
        return super.getDefaultVideoPoster()
    }

    override fun getVideoLoadingProgressView(): View? {
        try {
            return listener?.getVideoLoadingProgressView(container) ?: super.getVideoLoadingProgressView()
        } catch (e: Throwable) {
            WebContainer.instance.webProvider.errorReporter.report("WebContainer_WV-WebContainerLayout", e)
        }
        return super.getVideoLoadingProgressView()
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        try {
            consoleMessage?.also {
                // Every message is logged, even one the delegate later consumes.
                LogUtil.info("[WV-WebConsole] [${it.sourceId()}#${it.lineNumber()}] [${it.messageLevel()}] [${it.message()}]")
            }
            // Comparing with true turns a missing listener into false, so the default handler
            // decides; true tells WebView the message was handled.
            return listener?.onConsoleMessage(container, consoleMessage) == true
                    || super.onConsoleMessage(consoleMessage)
        } catch (e: Throwable) {
            WebContainer.instance.webProvider.errorReporter.report("WebContainer_WV-WebContainerLayout", e)
        }
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        try {
            // With no listener this is a no-op, and the geolocation callback is not answered here.
            return listener?.onGeolocationPermissionsShowPrompt(container, origin, callback) ?: Unit
        } catch (e: Throwable) {
            WebContainer.instance.webProvider.errorReporter.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    override fun onHideCustomView() {
        try {
            // The default runs first, then the delegate is notified.
            super.onHideCustomView()
            listener?.onHideCustomView(container)
        } catch (e: Throwable) {
            WebContainer.instance.webProvider.errorReporter.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    @TargetApi(21)
    override fun onPermissionRequest(request: PermissionRequest?) {
        try {
            listener?.onPermissionRequest(container, request)
        } catch (e: Throwable) {
            WebContainer.instance.webProvider.errorReporter.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    @TargetApi(21)
    override fun onPermissionRequestCanceled(request: PermissionRequest?) {
        try {
            listener?.onPermissionRequestCanceled(container, request)
        } catch (e: Throwable) {
            WebContainer.instance.webProvider.errorReporter.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    /**
     * Container UI is updated before the default handler and the delegate see the new value, so a
     * delegate reads an already-updated progress bar.
     */
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        try {
            container.setProgress(newProgress)
            // At completion the progress bar and skeleton are hidden, and the host title is
            // cleared only if the host reports it can handle a null value.
            if (newProgress >= 100) {
                container.setProgressVisible(false)
                container.hideSkeleton()
                container.host?.let {
                    if (it.canHandle(null)) {
                        it.setTitle(null)
                    }
                }
            }
            // The flag makes the injection fire once per pass over 50%. For example, progress 10,
            // 60, 100 sets the flag at 60 and injects once; a later 30, as on a reload, clears it,
            // and a following 70 injects again.
            if (newProgress < 50 && halfProgressReached) {
                halfProgressReached = false
            } else if (newProgress >= 50 && !halfProgressReached) {
                halfProgressReached = true
                container.injectWebViewInitTimestamp()
            }
            // Here the default runs after the container logic and before the delegate.
            super.onProgressChanged(view, newProgress)
            listener?.onProgressChanged(container, newProgress)
        } catch (e: Throwable) {
            WebContainer.instance.webProvider.errorReporter.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        try {
            super.onReceivedIcon(view, icon)
            listener?.onReceivedIcon(container, icon)
        } catch (e: Throwable) {
            WebContainer.instance.webProvider.errorReporter.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        try {
            super.onReceivedTitle(view, title)
            listener?.onReceivedTitle(container, title)
        } catch (e: Throwable) {
            WebContainer.instance.webProvider.errorReporter.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
        try {
            super.onReceivedTouchIconUrl(view, url, precomposed)
            listener?.onReceivedTouchIconUrl(container, url, precomposed)
        } catch (e: Throwable) {
            WebContainer.instance.webProvider.errorReporter.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        try {
            super.onShowCustomView(view, callback)
            listener?.onShowCustomView(container, view, callback)
        } catch (e: Throwable) {
            WebContainer.instance.webProvider.errorReporter.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    @TargetApi(21)
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri?>?>?, fileChooserParams: FileChooserParams?): Boolean {
        try {
            // The tracking event is recorded before either chooser path runs, so it is counted
            // even if neither handles the request.
            BuryingPointUtils.track("DEMOAPPM","openFileChooser","type","d","url",container.url)
            // Short-circuit order: the container's own file-choose helper is consulted only when
            // the delegate does not return true. The cast adapts the callback's element type to
            // the helper's signature.
            return listener?.onShowFileChooser(container, filePathCallback, fileChooserParams) == true ||
                    container.webFileChooseHelper.onShowFileChooser(webView, filePathCallback as ValueCallback<Array<Uri>>?, fileChooserParams)
        } catch (e: Throwable) {
            WebContainer.instance.webProvider.errorReporter.report("WebContainer_WV-WebContainerLayout", e)
        }
        // Reached only after an exception; returning false tells WebView that no chooser was shown
        // for this request.
        return false
    }
}
