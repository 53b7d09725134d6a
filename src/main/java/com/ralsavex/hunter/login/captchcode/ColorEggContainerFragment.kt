/*
 * Hosts a web page in a full-screen frame and covers it with a loading overlay until the page
 * finishes, a timeout fires or a load error arrives. onCreate registers a navigation delegate that
 * counts unfinished loads and calls openLoadingView and closeLoadingView. onCreateView stacks the
 * web container under the overlay and calls startLoading. startLoading arms a 15-second timer;
 * unless closeLoadingView or showNetworkError cancels it first, the timer switches the overlay to
 * its error state on the UI thread. The overlay's reload and back buttons go through onClick, and
 * handleBackPress finishes the activity once a load has failed or the route allows native back.
 */
package com.ralsavex.hunter.login.captchcode

import lib.common.util.helper.AppHelper

import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.airbnb.lottie.LottieAnimationView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.webview.wrapper.view.WebContainerFragment
import com.ralsavex.module.webview.container.delegate.ClientDelegate
import com.ralsavex.module.webview.container.delegate.NavigationDelegate
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.page.data.WebViewClientViewModel
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel
import com.ralsavex.zzrouter.annotation.RouteParam

import app.info.locator.ServiceLocator
import lib.kit.login.core.LoginIdRes
import lib.kit.login.core.LoginLayoutRes
import app.base.prefs.ServiceRegistry

import java.util.Timer
import java.util.TimerTask

/**
 * Route parameters bgColor, autoCloseLoading and allowNativeBack are held as strings and read from
 * the fields below.
 */
@NBSInstrumented
@RouteParam
open class ColorEggContainerFragment : WebContainerFragment(), View.OnClickListener {
    /**
     * ARGB value parsed from backgroundColor in initViewStyle. It stays 0, which is fully
     * transparent, when parsing fails.
     */
    @JvmField
    var backgroundColorInt = 0

    /**
     * Overlay root found by id inside the inflated loading layout. It is null until
     * initLoadingViewStyle runs, and while it is null startLoading, closeLoadingView and
     * showNetworkError return early.
     */
    @JvmField
    var loadingView: View? = null

    @JvmField
    var loadingImageView: LottieAnimationView? = null

    /**
     * Bound to the left_btn id of the overlay layout.
     */
    @JvmField
    var reloadButton: TextView? = null

    /**
     * Bound to the right_btn id of the overlay layout.
     */
    @JvmField
    var backButton: TextView? = null

    @JvmField
    var errorImage: ImageView? = null

    @JvmField
    var errorTip: TextView? = null

    /**
     * Set true only by showNetworkError and reset by startLoading. When it is true,
     * handleBackPress finishes the activity even if allowNativeBack is not "1".
     */
    @JvmField
    var loadFailed = false

    /**
     * Timeout for the current load. startLoading replaces it with a new instance on every call,
     * and closeLoadingView and showNetworkError cancel it.
     */
    @JvmField
    var loadTimer: Timer? = null

    /**
     * Taken from getContainerLayout in onCreateView, after the base view has been created.
     */
    @JvmField
    var webContainerLayout: WebContainerLayout? = null

    /**
     * ARGB colour string. A value without a leading '#' gets one added in initViewStyle, so
     * "66000000" becomes "#66000000".
     */
    @JvmField
    @RouteParam(name = "bgColor")
    var backgroundColor = "#66000000"

    /**
     * Only the exact string "1" lets navigation events open and close the overlay. With any other
     * value, nothing in this class closes the overlay except by switching it to the error state.
     */
    @RouteParam(name = "autoCloseLoading")
    private var autoCloseLoading = "1"

    /**
     * Only the exact string "1" lets handleBackPress finish the activity before any load has
     * failed.
     */
    @RouteParam(name = "allowNativeBack")
    private var allowNativeBack = "1"

    /**
     * Resets the overlay to its loading state and arms the timeout. It returns before arming the
     * timer if any of the four checked views is still null, so a call before onCreateView does
     * nothing.
     */
    fun startLoading() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1666, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (loadingView == null || reloadButton == null || backButton == null || loadingImageView == null) {
            return
        }
        // TimerTask runs on the timer's own thread, so the error state is posted through
        // runOnUiThread. If the fragment has no activity when the timer fires, nothing happens.
        loadTimer = Timer()
        loadTimer?.schedule(object : TimerTask() {
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1679, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
                if (activity != null) {
                    activity?.runOnUiThread(object : Runnable {
                        @Transient
                        var nbsRunnableInspect: NBSRunnableInspect? = NBSRunnableInspect()
                        override fun run() {
                            nbsRunnableInspect?.preRunMethod()
                            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1680, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                nbsRunnableInspect?.sufRunMethod()
                                return
                            }
                            showNetworkError(this@ColorEggContainerFragment)
                            nbsRunnableInspect?.sufRunMethod()
                        }
                    })
                }
            }
        }, WEB_LOAD_TIME_OUT)
        // The web content is made INVISIBLE rather than GONE, so it keeps its layout under the
        // overlay. The error tip, error image and both buttons are hidden, leaving only the
        // animation.
        loadFailed = false
        webContainerLayout?.setVisibility(View.INVISIBLE)
        loadingView?.setVisibility(View.VISIBLE)
        reloadButton?.setVisibility(View.GONE)
        backButton?.setVisibility(View.GONE)
        errorTip?.setVisibility(View.GONE)
        errorImage?.setVisibility(View.GONE)
        loadingImageView?.setVisibility(View.VISIBLE)
        loadingImageView?.playAnimation()
        // The animation is resized to 45dp, converted to pixels, on every call.
        loadingImageView?.layoutParams?.width = ServiceLocator.dpConverter.dpToPx(45.0f)
        loadingImageView?.layoutParams?.height = ServiceLocator.dpConverter.dpToPx(45.0f)
    }

    /**
     * Reload reloads the WebView and then shows the loading state again. Back goes through
     * handleBackPress. Clicks on any other view only pass through the tracking calls.
     */
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(arrayOf<Any>(v), this, changeQuickRedirect, false, 1671, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // The click target is matched by identity against the stored button references.
        if (v === reloadButton) {
            val webContainerLayout = webContainerLayout
            if (webContainerLayout != null) {
                val urlStr = webContainerLayout.getOriginalUrl()
                Uri.parse(if (urlStr != null) urlStr else "")
                webContainerLayout.webView?.reload()
            }
            // Runs whether or not the container was present, and re-arms a fresh timeout for the
            // reload.
            startLoading()
        } else if (v === backButton) {
            handleBackPress()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 1661, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
            return
        }
        // Both delegates are registered on view models scoped to this fragment before
        // super.onCreate is called. The URL check runs after it.
        val provider = ViewModelProvider(this)
        val clientViewModel = provider[WebViewClientViewModel::class.java]
        // Page loads in flight: shouldOverrideUrl adds one, onPageFinished takes one. The
        // loading view opens when the count goes from 0 to 1 and closes when it falls back to 0,
        // so redirects within one navigation don't flicker the overlay.
        val clientDelegate = object : NavigationDelegate() {
            // Page loads not yet finished; the initial load is counted from the start.
            var counter: Int = 1

            override fun onPageFinished(webView: WebContainerLayout, url: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(webView, url), this, changeQuickRedirect, false, 1675, arrayOf<Class<*>>(WebContainerLayout::class.java, String::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onPageFinished(webView, url)
                // Example: the initial load starts the counter at 1. A redirect through
                // shouldOverrideUrl raises it to 2 without reopening the overlay. Two
                // onPageFinished calls then bring it to 1 and then 0, and only the second call
                // closes the overlay.
                --counter
                if (counter == 0) {
                    if ("1" == getAutoCloseLoading(this@ColorEggContainerFragment)) {
                        closeLoadingView(this@ColorEggContainerFragment)
                    }
                }
            }

            override fun onReceivedLegacyError(webView: WebContainerLayout, code: Int, desc: String?, failUrl: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(webView, code, desc, failUrl), this, changeQuickRedirect, false, 1676, arrayOf<Class<*>>(WebContainerLayout::class.java, Integer.TYPE, String::class.java, String::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onReceivedLegacyError(webView, code, desc, failUrl)
                // An error whose failing URL differs from the URL the WebView reports is ignored.
                // Only a failure of the current page shows the error state.
                if (webView.getUrl() != failUrl) {
                    return
                }
                showNetworkError(this@ColorEggContainerFragment)
            }

            override fun onReceivedSslError(webContainerLayout: WebContainerLayout, handler: SslErrorHandler?, error: SslError?) {
                if (PatchProxy.proxy(arrayOf<Any?>(webContainerLayout, handler, error), this, changeQuickRedirect, false, 1677, arrayOf<Class<*>>(WebContainerLayout::class.java, SslErrorHandler::class.java, SslError::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onReceivedSslError(webContainerLayout, handler, error)
                // The request is cancelled on every SSL error, so the load does not continue. This
                // delegate does not show the error state itself; the timeout switches the overlay
                // instead.
                handler?.cancel()
            }

            override fun shouldOverrideUrl(webContainerLayout: WebContainerLayout, url: String?): Boolean {
                val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(webContainerLayout, url), this, changeQuickRedirect, false, 1674, arrayOf<Class<*>>(WebContainerLayout::class.java, String::class.java), Boolean::class.javaPrimitiveType)
                if (proxy.isSupported) {
                    return proxy.result as Boolean
                }
                // The counter goes up for every URL passed here, whatever super returns. The
                // overlay opens only on the step from 0 to 1.
                ++counter
                if (counter == 1) {
                    if ("1" == getAutoCloseLoading(this@ColorEggContainerFragment)) {
                        openLoadingView(this@ColorEggContainerFragment)
                    }
                }
                return super.shouldOverrideUrl(webContainerLayout, url)
            }
        }
        clientViewModel.setSecondaryDelegate(clientDelegate)
        val chromeViewModel = provider[WebViewClientViewModel::class.java]
        val chromeDelegate = object : ClientDelegate() {
            override fun onProgressChanged(webView: WebContainerLayout, newProgress: Int) {
                if (PatchProxy.proxy(arrayOf<Any?>(webView, newProgress), this, changeQuickRedirect, false, 1678, arrayOf<Class<*>>(WebContainerLayout::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                    return
                }
                super.onProgressChanged(webView, newProgress)
                // After the base handling, passes the inner WebView and the progress value to the
                // instrumentation's JS monitor.
                NBSWebChromeClient.initJSMonitor(webView.webView, newProgress)
            }
        }
        chromeViewModel.setPrimaryDelegate(chromeDelegate)
        super.onCreate(savedInstanceState)
        val webViewRouterViewModel = provider[WebViewRouterViewModel::class.java]
        // A route without a URL finishes the host activity at once. The !! throws if the fragment
        // is not attached.
        if (AppHelper.getStringUtil().isEmpty(webViewRouterViewModel.url)) {
            activity!!.finish()
        }
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    /**
     * Builds a full-screen FrameLayout holding the base fragment's view first and the overlay
     * second, so the overlay draws on top of the web content.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name,"com.ralsavex.hunter.login.captchcode.ColorEggContainerFragment",container)
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 1662, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (proxy.isSupported) {
            val view = proxy.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name,"com.ralsavex.hunter.login.captchcode.ColorEggContainerFragment")
            return view
        }
        val containerView = FrameLayout(inflater.getContext())
        containerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        containerView.addView(super.onCreateView(inflater, containerView, savedInstanceState))
        // Read only after super.onCreateView has run.
        webContainerLayout = getContainerLayout()
        // Inflated with webContainerLayout as the layout-params parent but not attached to it. The
        // view is added to the frame instead.
        val loadingView = inflater.inflate(LoginLayoutRes.fragment_colorful_egg_container_loading_view, webContainerLayout, false)
        containerView.addView(loadingView)
        // The !! throws if the base view gave no container layout. initViewStyle must run before
        // startLoading, because startLoading returns early until the overlay views have been
        // found.
        initViewStyle(webContainerLayout!!, loadingView)
        startLoading()
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name,"com.ralsavex.hunter.login.captchcode.ColorEggContainerFragment")
        return containerView
    }

    /**
     * Parses the route colour, then styles the web container and the overlay with it. Example:
     * "red" becomes "#red", which fails to parse and leaves the colour at 0.
     */
    private fun initViewStyle(webContainerLayout: WebContainerLayout, loadingView: View) {
        if (PatchProxy.proxy(arrayOf<Any>(webContainerLayout, loadingView), this, changeQuickRedirect, false, 1663, arrayOf<Class<*>>(WebContainerLayout::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!backgroundColor.startsWith("#")) {
            backgroundColor = StringBuilder("#").append(backgroundColor).toString()
        }
        backgroundColorInt = try {
            Color.parseColor(backgroundColor)
        } catch (throwable: Exception) {
            0
        }
        // Both style steps read backgroundColorInt, so parsing must come first.
        initWebViewStyle(webContainerLayout, loadingView)
        initLoadingViewStyle(loadingView)
    }

    private fun initWebViewStyle(webContainerLayout: WebContainerLayout, loadingView: View) {
        if (PatchProxy.proxy(arrayOf<Any>(webContainerLayout, loadingView), this, changeQuickRedirect, false, 1665, arrayOf<Class<*>>(WebContainerLayout::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The WebView background is tinted only when attachedHost is true. The overlay gets
        // the same colour in initLoadingViewStyle.
        if (webContainerLayout.attachedHost) {
            webContainerLayout.webView?.setBackgroundColor(backgroundColorInt)
        }
        // The container starts GONE here. startLoading then makes it INVISIBLE, and
        // closeLoadingView makes it VISIBLE.
        webContainerLayout.setVisibility(View.GONE)
        webContainerLayout.titleBar?.setVisibility(View.GONE)
    }

    private fun initLoadingViewStyle(loadingView: View) {
        if (PatchProxy.proxy(arrayOf<Any>(loadingView), this, changeQuickRedirect, false, 1664, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Views are looked up inside the inflated overlay. Reload and back both use this fragment
        // as their click listener, and onClick tells them apart.
        this.loadingView = loadingView.findViewById(LoginIdRes.loading_view)
        reloadButton = loadingView.findViewById(LoginIdRes.left_btn)
        backButton = loadingView.findViewById(LoginIdRes.right_btn)
        loadingImageView = loadingView.findViewById(LoginIdRes.loading_image_view)
        errorImage = loadingView.findViewById(LoginIdRes.error_image)
        errorTip = loadingView.findViewById(LoginIdRes.error_tip)
        this.loadingView?.setBackgroundColor(backgroundColorInt)
        reloadButton?.setOnClickListener(this)
        backButton?.setOnClickListener(this)
    }

    /**
     * Pauses the overlay animation together with the fragment. The load timer is not touched and
     * keeps running while the fragment is paused.
     */
    public override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name,this)
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1668, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        loadingImageView?.pauseAnimation()
    }

    public override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name,"com.ralsavex.hunter.login.captchcode.ColorEggContainerFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name,"com.ralsavex.hunter.login.captchcode.ColorEggContainerFragment")
    }

    /**
     * Returns false on every path. When an activity is present and either the load failed or
     * allowNativeBack is "1", it also finishes the activity. Otherwise a back press does nothing
     * here.
     */
    public override fun handleBackPress(): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1670, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (activity != null && (loadFailed || "1" == allowNativeBack)) {
            activity?.finish()
            return false
        }
        return false
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name,"com.ralsavex.hunter.login.captchcode.ColorEggContainerFragment",this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name,"com.ralsavex.hunter.login.captchcode.ColorEggContainerFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        /**
         * Passed to every PatchProxy.proxy guard in this class. Each guard returns early, or
         * returns the proxy's result, when the proxy reports the call as supported.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 15 × 1000 = 15000 ms, used as the delay before the timer shows the error state.
         */
        const val WEB_LOAD_TIME_OUT = 15L * 1000

        /**
         * Gives the navigation delegate read access to the private autoCloseLoading field.
         */
        @JvmStatic
        fun getAutoCloseLoading(colorEggContainerFragment: ColorEggContainerFragment): String {
            return colorEggContainerFragment.autoCloseLoading
        }

        /**
         * Called by shouldOverrideUrl when the count of unfinished loads rises from 0 to 1. It
         * re-arms the timeout through startLoading.
         */
        fun openLoadingView(colorEggContainerFragment: ColorEggContainerFragment) {
            if (PatchProxy.proxy(arrayOf<Any>(colorEggContainerFragment), null, changeQuickRedirect, true, 1672, arrayOf<Class<*>>(ColorEggContainerFragment::class.java), Void.TYPE).isSupported) {
                return
            }
            colorEggContainerFragment.startLoading()
        }

        /**
         * Cancels the timeout first, even when views are missing, so a finished load cannot later
         * turn into the error state. It then shows the web content and hides the overlay.
         */
        fun closeLoadingView(colorEggContainerFragment: ColorEggContainerFragment) {
            if (PatchProxy.proxy(arrayOf<Any>(), colorEggContainerFragment, changeQuickRedirect, false, 1669, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            colorEggContainerFragment.loadTimer?.cancel()
            if (colorEggContainerFragment.webContainerLayout == null || colorEggContainerFragment.loadingView == null || colorEggContainerFragment.loadingImageView == null) {
                return
            }
            colorEggContainerFragment.webContainerLayout?.setVisibility(View.VISIBLE)
            colorEggContainerFragment.loadingView?.setVisibility(View.GONE)
            colorEggContainerFragment.loadingImageView?.pauseAnimation()
        }

        @JvmStatic
        fun showNetworkError(colorEggContainerFragment: ColorEggContainerFragment) {
            if (PatchProxy.proxy(arrayOf<Any>(colorEggContainerFragment), null, changeQuickRedirect, true, 1673, arrayOf<Class<*>>(ColorEggContainerFragment::class.java), Void.TYPE).isSupported) {
                return
            }
            if (PatchProxy.proxy(arrayOf<Any>(), colorEggContainerFragment, changeQuickRedirect, false, 1667, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            if (colorEggContainerFragment.loadingView == null || colorEggContainerFragment.reloadButton == null || colorEggContainerFragment.backButton == null || colorEggContainerFragment.webContainerLayout == null || colorEggContainerFragment.loadingImageView == null) {
                return
            }
            colorEggContainerFragment.loadTimer?.cancel()
            colorEggContainerFragment.loadFailed = true
            colorEggContainerFragment.webContainerLayout?.setVisibility(View.GONE)
            colorEggContainerFragment.loadingView?.setVisibility(View.VISIBLE)
            // The tip text is set in code each time the error state is shown.
            colorEggContainerFragment.errorTip?.setText("呃~ 网络不给力！")
            colorEggContainerFragment.errorTip?.setVisibility(View.VISIBLE)
            colorEggContainerFragment.errorImage?.setVisibility(View.VISIBLE)
            colorEggContainerFragment.reloadButton?.setVisibility(View.VISIBLE)
            colorEggContainerFragment.backButton?.setVisibility(View.VISIBLE)
            colorEggContainerFragment.loadingImageView?.setVisibility(View.GONE)
            colorEggContainerFragment.loadingImageView?.pauseAnimation()
        }
    }
}
