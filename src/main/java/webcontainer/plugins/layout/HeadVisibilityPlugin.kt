/*
 * Sets how the native title bars and the status bar look for a web page, based on the needHideHead
 * argument. When that argument is absent or unrecognised, the choice falls back to regular
 * expressions from the front-end config matched against the page URI. The full-screen path,
 * hideBothBars, also creates an AndroidBug5497Workaround, whose layout listener onPause detaches
 * and onResume reattaches. isStatusBarSupportTransparent lets the page ask whether a transparent
 * status bar has been applied.
 */
package webcontainer.plugins.layout

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import app.device2.StatusBarHelper
import app.device2.SystemInfo
import app.device2.UriParams
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.LifecycleListener
import app.webview.bridge.WebContainerBridge
import app.webview.util.UrlRegexMatcher
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.webview.container.buz.feconf.FeConfigManager
import java.util.regex.Pattern

@JsBridge
class HeadVisibilityPlugin : WebContainerBridge(), LifecycleListener {

    /**
     * Only hideBothBars sets this. onResume and onPause attach or detach its listener only while
     * it is non-null.
     */
    private var androidBug5497Workaround: AndroidBug5497Workaround? = null

    /**
     * Set to true by mode 2 and by hideBothBars and never reset, so it stays true for the rest of
     * this plugin instance.
     */
    private var statusBarSupportTransparent = false

    @BridgeMethod
    @SuppressLint("ObsoleteSdkInt")
    fun isStatusBarSupportTransparent(req: LegacyBridgeRequest<*>) {
        if (PatchProxy.proxy(
                arrayOf(req),
                this, changeQuickRedirect,
                false,
                7761,
                arrayOf(LegacyBridgeRequest::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The support field is "1" once this instance has made the status bar transparent,
        // otherwise "0".
        req.completeByCodeVarargs("0", "调用成功", "support", if (statusBarSupportTransparent) "1" else "0")
    }

    /**
     * 隐藏所有标题栏，状态栏透明，并启用内容高度修正
     */
    fun hideBothBars() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this, changeQuickRedirect,
                false,
                7760,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Without a host activity the title bars are still hidden, but no workaround is created
        // and the status-bar text is left alone.
        val window = hostActivity?.window
        StatusBarHelper.setTransparentStatusBar(window)
        statusBarSupportTransparent = true
        getWebContainer().titleBar?.setVisible(false)
        getWebContainer().innerTitleBar?.setVisible(false)
        hostActivity?.let {
            // Registering immediately makes resizing active before the next onResume, which
            // registers the same listener again.
            androidBug5497Workaround = AndroidBug5497Workaround(it).apply {
                registerLayoutListener()
            }
            // Asks for dark status-bar text here, whereas mode 2 asks for non-dark text above its
            // inner title bar.
            StatusBarHelper.setStatusBarDarkText(it.window, true)
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onBindArguments(uri: Uri, bundle: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(uri, bundle),
                this, changeQuickRedirect,
                false,
                7759,
                arrayOf(Uri::class.java, Bundle::class.java),
                Void.TYPE
            )
                .isSupported
        ) {
            return
        }
        // The URI value takes precedence over the bundle. Null, or any value other than 0 to 3,
        // falls through to the URL rules.
        val needHideHead = UriParams.getQueryParameter(uri, "needHideHead") ?: bundle?.getString("needHideHead")
        // Cleared on every bind, so onResume and onPause only act when this bind reaches
        // hideBothBars.
        androidBug5497Workaround = null
        when (needHideHead) {
            "0" -> {
                // Mode 0 shows the outer title bar and hides the inner one, and mode 1 hides both.
                // Neither touches the status bar.
                getWebContainer().titleBar?.setVisible(true)
                getWebContainer().innerTitleBar ?: return
                getWebContainer().innerTitleBar?.setVisible(false)
            }
            "1" -> {
                getWebContainer().titleBar?.setVisible(false)
                getWebContainer().innerTitleBar ?: return
                getWebContainer().innerTitleBar?.setVisible(false)
            }
            "2" -> {
                // Mode 2 makes the status bar transparent and shows the inner title bar, shifted
                // down by the status-bar height so it sits below the status bar.
                val window = hostActivity?.window
                StatusBarHelper.setTransparentStatusBar(window)
                statusBarSupportTransparent = true
                getWebContainer().titleBar?.setVisible(false)
                getWebContainer().innerTitleBar?.setVisible(true)
                getWebContainer().innerTitleBar?.setMarginTop(SystemInfo.getStatusBarHeight())
                StatusBarHelper.setStatusBarDarkText(hostActivity?.window, false)

            }
            "3" -> {
                // Mode 3 goes full screen with content-height correction.
                hideBothBars()
            }
            else -> {
                val href = uri.toString()
                // A loaded patch may decide for the whole href, and its Boolean result is then
                // used as is.
                val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf(href),
                    FeConfigManager, FeConfigManager.changeQuickRedirect,
                    false,
                    8250,
                    arrayOf(String::class.java),
                    java.lang.Boolean.TYPE
                )
                val needHideHeadByUrl = if (result.isSupported) {
                    result.result as Boolean
                } else {
                    // A missing config or a missing list gives an empty whitelist, which matches
                    // nothing and leaves the bars as they are.
                    val whitelist = FeConfigManager.feConfig?.needHideHeadRegexList ?: emptyList()
                    // A second patch point may replace the regex matching below.
                    val matchResult: PatchProxyResult = PatchProxy.proxy(
                        arrayOf(whitelist, href),
                        UrlRegexMatcher, UrlRegexMatcher.changeQuickRedirect,
                        false,
                        8260,
                        arrayOf(List::class.java, String::class.java),
                        java.lang.Boolean.TYPE
                    )
                    if (matchResult.isSupported) {
                        matchResult.result as Boolean
                    } else {
                        // 当前 URL 命中配置中任一正则即隐藏标题栏
                        whitelist.any { Pattern.compile(it).matcher(href).find() }
                    }
                }
                // find() matches anywhere in the href, so a pattern such as promo applies to any
                // URI containing that text. Each pattern is compiled on every bind, and a
                // malformed one throws PatternSyntaxException out of this method.
                if (needHideHeadByUrl) {
                    hideBothBars()
                }
            }
        }
    }

    override fun onPause() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this, changeQuickRedirect,
                false,
                7763,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // With no workaround from hideBothBars in the current bind, there is nothing to detach.
        val workaround = androidBug5497Workaround ?: return
        // If a patch handles the detach, the removal below is skipped.
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                workaround, AndroidBug5497Workaround.changeQuickRedirect,
                false,
                7751,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Removes the same listener instance that registerLayoutListener added, so layout passes
        // stop resizing the content while the page is paused.
        workaround.contentChild?.viewTreeObserver?.removeOnGlobalLayoutListener(workaround.layoutListener)
    }

    /**
     * onCreate, onDestroy, onStart and onStop do nothing beyond the patch guard and the base-class
     * call.
     */
    override fun onCreate() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this, changeQuickRedirect,
                false,
                7764,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onCreate()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this, changeQuickRedirect,
                false,
                7765,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDestroy()
    }

    override fun onResume() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this, changeQuickRedirect,
                false,
                7762,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Reattaches the listener detached in onPause. This is a no-op until hideBothBars has run
        // for the current bind.
        androidBug5497Workaround?.registerLayoutListener()
    }

    override fun onStart() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this, changeQuickRedirect,
                false,
                7766,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onStart()
    }

    override fun onStop() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this, changeQuickRedirect,
                false,
                7767,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onStop()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
