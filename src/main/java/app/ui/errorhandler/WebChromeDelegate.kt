/*
 * Handles the web container's browser-chrome events: fullscreen video, geolocation prompts and
 * page requests for camera and microphone. Fullscreen video is tracked by customView,
 * customViewCallback and fullscreenHolder. onShowCustomView fills them and onHideCustomView clears
 * them, so the two calls must pair, and a second show while one is active is refused. Geolocation
 * and media requests both go through PermissionHelper under the WEB_PAGE scene, and the Android
 * result is passed back to the WebView callback or PermissionRequest. File chooser requests are
 * not handled here.
 */
package app.ui.errorhandler

import android.Manifest
import android.app.AlertDialog
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import app.permission2.PermissionHelper
import app.permission2.PermissionSpec
import app.privacy.scene.db.PermissionGrantCallback
import app.ui.R
import app.webview.callback.BaseWebChromeDelegate
import com.ralsavex.huntersopentandard.webview.wrapper.view.FullscreenHolder
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import rx.internal.util.ScalarSynchronousObservable
import app.util.LogUtil

class WebChromeDelegate : BaseWebChromeDelegate() {
    /**
     * Set with customView in onShowCustomView, and called once the custom view is removed in
     * onHideCustomView.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var customView: View? = null
    private var fullscreenHolder: FullscreenHolder? = null
    /**
     * One instance is shared by the player view inside the holder and by the holder itself, so
     * both fill the whole decor view.
     */
    private val fullscreenParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    override fun onProgressChanged(container: WebContainerLayout, progress: Int) {
        val webView = container.webView
        val url: String? = if (webView != null) webView.url else null
        LogUtil.log("asdf buglyJsEnable onProgress=false")
    }

    override fun getDefaultVideoPoster(container: WebContainerLayout): View? {
        val activity = container.host?.activity ?: return null
        return LayoutInflater.from(activity).inflate(R.layout.store_webmodule_layout_loading, null)
    }

    override fun onShowCustomView(
        container: WebContainerLayout,
        view: View?,
        callback: WebChromeClient.CustomViewCallback?
    ) {
        val activity = container.host?.activity ?: return
        // Only one custom view is shown at a time. A second request gets its callback told that
        // the view is already hidden, and the current one stays in place.
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        // The holder wraps the player view and keeps system-bar insets. It is attached to the
        // window's decor view, cast to FrameLayout, so it covers the whole activity including the
        // web container.
        fullscreenHolder = FullscreenHolder(activity).apply {
            addView(view, fullscreenParams)
            fitsSystemWindows = true
        }
        (activity.window.decorView as FrameLayout).addView(fullscreenHolder, fullscreenParams)
        customView = view
        setFullscreen(activity, false)
        customViewCallback = callback
    }

    override fun onHideCustomView(container: WebContainerLayout) {
        val activity = container.host?.activity ?: return
        // Flags are cleared before the null check, so a hide with no tracked custom view still
        // takes the window out of fullscreen.
        setFullscreen(activity, true)
        if (customView == null) {
            return
        }
        (activity.window.decorView as FrameLayout).removeView(fullscreenHolder)
        fullscreenHolder = null
        customView = null
        customViewCallback!!.onCustomViewHidden()
        val webView = container.webView
        // Makes the page view visible again after fullscreen playback.
        webView?.visibility = View.VISIBLE
    }

    // exit = false turns on fullscreen and translucent navigation, exit = true clears both flags
    fun setFullscreen(activity: FragmentActivity, exit: Boolean) {
        // Window.setFlags changes only the bits in the mask. With exit = true the call is
        // setFlags(0, FLAG_FULLSCREEN), which clears that bit and leaves the other window flags as
        // they were.
        activity.window.setFlags(
            if (exit) {
                0
            } else {
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            },
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        activity.window.setFlags(
            if (!exit) {
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            } else {
                0
            },
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
    }

    override fun onShowFileChooser(
        container: WebContainerLayout,
        callback: ValueCallback<Array<Uri>>?,
        params: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Returning false reports the chooser as not handled, and this method never invokes the
        // callback.
        val activity = container.host?.activity ?: return false
        return false
    }

    override fun onGeolocationPermissionsShowPrompt(
        container: WebContainerLayout,
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        try {
            // The origin is wrapped in an observable and mapped to whether it is non-empty. Only a
            // true value with a non-null callback leads to a prompt. Stream errors go to an empty
            // handler, and the surrounding catch only logs exceptions thrown while building or
            // subscribing.
            ScalarSynchronousObservable.create(origin)
                .g(l.o.a.c())
                .lift(l.k.a.p<String?, Boolean> { !TextUtils.isEmpty(origin) })
                .g(l.i.c.a.a())
                .subscribe({ allowed ->
                    if (allowed && callback != null) {
                        val activity = container.host?.activity
                        // With no activity no dialog can be shown, so the origin is denied at
                        // once.
                        if (activity == null) {
                            callback.invoke(origin, false, false)
                            return@subscribe
                        }
                        // Each way out of the dialog answers the callback: the positive button
                        // after the runtime permission result, and the negative button or a cancel
                        // with a denial. The third argument false asks WebView not to retain the
                        // decision.
                        AlertDialog.Builder(activity)
                            .setMessage("$origin 想要使用您的位置信息")
                            .setPositiveButton("允许") { _, _ ->
                                val params: RequestParams = RequestParams.create().scene(UsageScene.WEB_PAGE)
                                // Fine location is requested under the web-page scene, and its
                                // grant result becomes the allow value passed to the callback.
                                params.add(PermissionSpec(Manifest.permission.ACCESS_FINE_LOCATION, "为了向网页提供您的位置信息"))
                                PermissionHelper.instance.requestPermissions(activity, params,
                                    object : PermissionGrantCallback<Boolean> {
                                        override fun accept(hasPermission: Boolean) {
                                            callback.invoke(origin, hasPermission, false)
                                        }
                                    })
                            }
                            .setNegativeButton("拒绝") { _, _ -> callback.invoke(origin, false, false) }
                            .setOnCancelListener { callback.invoke(origin, false, false) }
                            .show()
                    }
                }, { })
        } catch (t: Throwable) {
            LogUtil.logError(
                "ZZWebChromeClientDelegate ZZWebChromeClientDelegate.onGeolocationPermissionShowPrompt Exception",
                t
            )
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onPermissionRequest(container: WebContainerLayout, request: PermissionRequest?) {
        //权限请求回调
        val permissions: MutableList<PermissionSpec> = ArrayList()
        // Holds the WebView resource strings that were mapped, so only these are granted later.
        // Resources other than audio and video capture are dropped and never granted.
        val permissionsResources: MutableList<String> = ArrayList()
        val resources = request?.resources
        if (resources != null) {
            for (resource in resources) {
                // Audio capture needs two Android permissions, so one resource adds two specs. For
                // example, a request for audio and video yields two resource strings and three
                // permission specs.
                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE == resource) {
                    permissionsResources.add(resource)
                    permissions.add(
                        PermissionSpec(
                            Manifest.permission.RECORD_AUDIO,
                            "为了保证您在发布、聊天、资料编辑时能正常使用语音通话及视频拍摄功能"
                        )
                    )
                    permissions.add(
                        PermissionSpec(
                            Manifest.permission.MODIFY_AUDIO_SETTINGS,
                            "为了保证您在发布、聊天、资料编辑时能正常使用语音通话及视频拍摄功能"
                        )
                    )
                } else if (PermissionRequest.RESOURCE_VIDEO_CAPTURE == resource) {
                    permissionsResources.add(resource)
                    // The camera is requested with an empty rationale text.
                    permissions.add(PermissionSpec(Manifest.permission.CAMERA, ""))
                }
            }
        }
        val params: RequestParams = RequestParams.create().scene(UsageScene.WEB_PAGE)
        for (permission in permissions) {
            params.add(permission)
        }
        val activity = container.host?.activity ?: return
        // A single boolean result covers every requested permission, so the page is either granted
        // all mapped resources or denied the whole request.
        PermissionHelper.instance.requestPermissions(activity, params,
            PermissionCallback(request, permissionsResources)
        )
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onPermissionRequestCanceled(
        container: WebContainerLayout,
        request: PermissionRequest?
    ) {
        super.onPermissionRequestCanceled(container, request)
    }

    /**
     * Passes the Android permission result on to the WebView request, using the resource strings
     * collected in onPermissionRequest.
     */
    private class PermissionCallback(
        private val request: PermissionRequest?,
        private val permissions: List<String>
    ) : PermissionGrantCallback<Boolean> {
        override fun accept(hasPermission: Boolean) {
            if (hasPermission) {
                // grant receives WebView resource names, not Android permission names. A null
                // request makes both branches do nothing.
                request?.grant(permissions.toTypedArray())
            } else {
                request?.deny()
            }
        }
    }

}
