package app.webview.callback

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * WebChromeClient的委托。用于间接接收回调。
 */

abstract class WebChromeDelegate {
    /**
     * Every method first asks PatchProxy whether an installed patch handles the call. Otherwise
     * the default does nothing, or returns null or false, so subclasses override only the
     * callbacks they need.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Obtains a default poster for a video.
     *
     * @param webContainerLayout The Web container.
     *
     * @return Bitmap The image to use as a default poster, or `null` if no poster is available.
     */
    open fun getDefaultVideoPoster(webContainerLayout: WebContainerLayout): Bitmap? {
        // Without a patch the result is null, meaning no poster is supplied.
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout),
            this,
            changeQuickRedirect,
            false,
            8371,
            arrayOf(WebContainerLayout::class.java),
            Bitmap::class.java
        )
        if (patch.isSupported) {
            return patch.result as Bitmap?
        }
        return null
    }

    /**
     * Obtains a view to use as a placeholder while the video loads.
     *
     * @param webContainerLayout The Web container.
     * @return View The View to be shown while the video loads.
     */
    open fun getVideoLoadingProgressView(webContainerLayout: WebContainerLayout): View? {
        // Without a patch the result is null, so no loading view is provided.
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout),
            this,
            changeQuickRedirect,
            false,
            8358,
            arrayOf(WebContainerLayout::class.java),
            View::class.java
        )
        if (patch.isSupported) {
            return patch.result as View?
        }
        return null
    }

    /**
     * Tell the host application the current progress of loading a page.
     * onProgressChanged
     *
     * @param webContainerLayout The Web container.
     * @param newProgress The number representing the current progress as a
     * value between 0 and 100.
     */
    open fun onProgressChanged(webContainerLayout: WebContainerLayout, newProgress: Int) {
        // The base only consults the patch; progress values are otherwise ignored.
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, newProgress),
            this,
            changeQuickRedirect,
            false,
            8361,
            arrayOf(WebContainerLayout::class.java, Int::class.javaPrimitiveType),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
    }

    /**
     * Notify the host application of a change in the document title.
     * onReceivedTitle.
     *
     * @param webContainerLayout The Web container.
     * @param title A String containing the new title of the document
     */
    open fun onReceivedTitle(webContainerLayout: WebContainerLayout, title: String?) {
        // The title may be null and is not stored here.
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, title),
            this,
            changeQuickRedirect,
            false,
            8362,
            arrayOf<Class<*>>(
                WebContainerLayout::class.java,
                String::class.java
            ),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
    }

    /**
     * Notify the host application of the url for an apple-touch-icon.
     * onReceivedTouchIconUrl
     *
     * @param webContainerLayout The Web container.
     * @param url The icon url
     * @param precomposed True if the url is for a precomposed touch icon.
     */
    open fun onReceivedTouchIconUrl(
        webContainerLayout: WebContainerLayout,
        url: String?,
        precomposed: Boolean
    ) {
        // precomposed is packed as a byte, 1 for true and 0 for false, while the type list
        // declares primitive boolean. A patch receives it in that form.
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, url, if (precomposed) 1.toByte() else 0.toByte()),
            this,
            changeQuickRedirect,
            false,
            8364,
            arrayOf(
                WebContainerLayout::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType
            ),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
    }

    /**
     * A callback to notify the host application that the current page would
     * like to show a custom View, typically used by video content.
     *
     * onShowCustomView
     *
     * @param webContainerLayout The Web container.
     * @param view is the View object to be shown.
     * @param callback is the callback to be invoked if and when the view
     * is dismissed.
     */
    open fun onShowCustomView(
        webContainerLayout: WebContainerLayout,
        view: View?,
        callback: WebChromeClient.CustomViewCallback?
    ) {
        // The base neither attaches the view nor invokes callback. An override that shows the view
        // takes on dismissing it through callback.
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, view, callback),
            this,
            changeQuickRedirect,
            false,
            8359,
            arrayOf(
                WebContainerLayout::class.java,
                View::class.java,
                WebChromeClient.CustomViewCallback::class.java
            ),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
    }

    /**
     * A callback to notify the host application that the current page would
     * like to hide the custom View.
     *
     * onHideCustomView
     *
     * @param webContainerLayout The Web container.
     */
    open fun onHideCustomView(webContainerLayout: WebContainerLayout) {
        // There is nothing to undo here, because the base never showed a custom view.
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout),
            this,
            changeQuickRedirect,
            false,
            8360,
            arrayOf(WebContainerLayout::class.java),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
    }

    /**
     * Notify the host application of a new icon for the current page.
     * onReceivedIcon
     *
     * @param webContainerLayout The Web container.
     * @param icon A Bitmap containing the update icon
     */
    open fun onReceivedIcon(webContainerLayout: WebContainerLayout, icon: Bitmap?) {
        // The icon may be null and is not kept.
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, icon),
            this,
            changeQuickRedirect,
            false,
            8363,
            arrayOf(WebContainerLayout::class.java, Bitmap::class.java),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
    }

    /**
     * A callback for showing a file chooser.
     * onShowFileChooser
     *
     * @param webContainerLayout The Web container.
     * @param filePathCallback Invoke this callback to supply the list of paths
     * to files to upload, or NULL to cancel. Must only be
     * called if the `showFileChooser` implementations
     * returns true.
     * @param fileChooserParams Describes the mode of file chooser to be opened,
     * and options to be applied to it.
     * @return boolean Whether or not the request was handled successfully. This
     * implementation always returns false.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    open fun onShowFileChooser(
        webContainerLayout: WebContainerLayout,
        filePathCallback: ValueCallback<Array<Uri?>?>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Without a patch, filePathCallback is left untouched and false is returned. An override
        // that returns true must invoke the callback itself.
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, filePathCallback, fileChooserParams),
            this,
            changeQuickRedirect,
            false,
            8368,
            arrayOf(
                WebContainerLayout::class.java,
                ValueCallback::class.java,
                WebChromeClient.FileChooserParams::class.java
            ),
            Boolean::class.javaPrimitiveType
        )
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        return false
    }

    /**
     * Report a JavaScript console message to the host application. The ChromeClient
     * should override this to process log messages as they are available.
     *
     * @param webContainerLayout The Web container.
     * @param consoleMessage Object containing details of the console message.
     * @return `true` if the message is handled by the client.
     */
    open fun onConsoleMessage(webContainerLayout: WebContainerLayout, consoleMessage: ConsoleMessage?): Boolean {
        // Returning false reports the message as not handled by this delegate.
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, consoleMessage),
            this,
            changeQuickRedirect,
            false,
            8365,
            arrayOf(
                WebContainerLayout::class.java,
                ConsoleMessage::class.java
            ),
            Boolean::class.javaPrimitiveType
        )
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        return false
    }

    /**
     * Notify the host application to handle a geolocation permissions request.
     *
     * @param webContainerLayout The Web container.
     * @param origin The origin of the web content attempting to use the
     * Geolocation API.
     * @param callback The callback to use to set the permission state for the
     * origin.
     */
    open fun onGeolocationPermissionsShowPrompt(
        webContainerLayout: WebContainerLayout,
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        // callback is never invoked here, so the request gets no answer unless an override calls
        // it.
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, origin, callback),
            this,
            changeQuickRedirect,
            false,
            8366,
            arrayOf(
                WebContainerLayout::class.java,
                String::class.java,
                GeolocationPermissions.Callback::class.java
            ),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
    }

    /**
     * Notify the host application that web content is requesting permission
     * to access the specified resources and the permission currently isn't granted
     * or denied.
     * onPermissionRequest
     *
     * @param webContainerLayout The Web container.
     * @param request PermissionRequest
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    open fun onPermissionRequest(webContainerLayout: WebContainerLayout, request: PermissionRequest?) {
        // The base neither grants nor denies request; an override has to answer it.
        val patch = PatchProxy.proxy(
            arrayOf(webContainerLayout, request),
            this,
            changeQuickRedirect,
            false,
            8369,
            arrayOf<Class<*>>(
                WebContainerLayout::class.java,
                PermissionRequest::class.java
            ),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
    }

    /**
     * Notify the host application that the given permission request has been canceled.
     * onPermissionRequestCanceled
     *
     * @param webContainerLayout The Web container.
     * @param request PermissionRequest
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    open fun onPermissionRequestCanceled(webContainerLayout: WebContainerLayout, request: PermissionRequest?) {
        // Nothing is held for a request here, so there is nothing to release.
        val patch = PatchProxy.proxy(
            arrayOf(
                webContainerLayout, request
            ),
            this,
            changeQuickRedirect,
            false,
            8370,
            arrayOf<Class<*>>(
                WebContainerLayout::class.java,
                PermissionRequest::class.java
            ),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
    }
}
