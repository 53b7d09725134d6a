/*
 * Holds the page's show and hide registrations and completes them when the container reports
 * visibility changes through onVisibleChanged. registerLifecycleEventShow and
 * registerLifecycleEventHide store only the latest request, so a new registration replaces the old
 * one, and requests without a callback are ignored with no answer. registerLifecycleEventReady
 * answers at once with status bar, density, start time and cookie data. isFirstShow tells the page
 * whether a show callback is the first one sent.
 */
package app.webview.ability2

import app.device2.StatusBarHelper
import app.device2.SystemInfo
import app.util.LogUtil
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.bridge.LifecycleAbility
import app.webview.bridge.WebContainerBridge
import app.webview.global.WebConfigHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@JsBridge
class LifecycleEventAbility : WebContainerBridge(), LifecycleAbility {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var onHideReq: LegacyBridgeRequestImpl<InvokeParam>? = null

    private var onShowReq: LegacyBridgeRequestImpl<InvokeParam>? = null

    /**
     * Turns false only after a show callback is actually sent: registering while visible sends
     * true, and after a hide and a show the next call sends false. Visibility changes before any
     * show registration leave it true.
     */
    private var isFirstShow = true

    /**
     * 执行 show 回调
     */
    private fun invokeOnShow() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7580, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        onShowReq?.also {
            val params = mapOf("isFirstShow" to isFirstShow)
            it.completeWithParams(0, null, params)
            if (isFirstShow) {
                isFirstShow = false
            }
        }
    }

    override fun onVisibleChanged(isVisible: Boolean) {
        // The Boolean is passed to PatchProxy as the byte 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any?>((if (isVisible) 1 else 0).toByte()), this, changeQuickRedirect, false, 7579, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        LogUtil.i("LifecycleEventAbility onVisibleChanged -> visible=$isVisible isFirstShow=$isFirstShow")
        if (isVisible) {
            invokeOnShow()
        } else {
            // Hide carries code 0 only and does not touch isFirstShow.
            onHideReq?.completeWithCode(0)
        }
    }

    /**
     * 监听 可视的生命周期，相当于h5中的onHide；
     */
    @BridgeMethod(param = InvokeParam::class)
    fun registerLifecycleEventHide(req: LegacyBridgeRequestImpl<InvokeParam>): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(req), this, changeQuickRedirect, false, 7578, arrayOf<Class<*>>(LegacyBridgeRequestImpl::class.java), Void.TYPE).isSupported) {
            return
        }
        if (req.data.callback == null) {
            return
        }
        onHideReq = req
    }

    /**
     * 将状态栏高度、屏幕密度等信息回调给 h5
     */
    @BridgeMethod(param = InvokeParam::class)
    fun registerLifecycleEventReady(req: LegacyBridgeRequestImpl<InvokeParam>): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(req), this, changeQuickRedirect, false, 7576, arrayOf<Class<*>>(LegacyBridgeRequestImpl::class.java), Void.TYPE).isSupported) {
            return
        }
        if (req.data.callback == null) {
            return
        }
        val metrics = mutableMapOf<String, Any?>()
        // Transparency is always "1" and dark mode is "1" or "0" as strings, while statusBarHeight
        // and screenScale stay numbers and the start time is turned into a string.
        metrics["isStatusBarSupportTransparent"] = "1"
        metrics["isStatusBarSupportDarkMode"] = if (StatusBarHelper.isDarkModeSupported) "1" else "0"

        metrics["statusBarHeight"] = SystemInfo.getStatusBarHeight()
        metrics["screenScale"] = req.webContainer.resources.displayMetrics.density
        metrics["webViewInitTimestamp"] = req.webContainer.initializeStartTime.toString()
        metrics["cookieFromNative"] = WebConfigHolder.delegateSet.cookieHolder.cookieFromNative

        req.completeWithParams(0, null, metrics)
    }

    /**
     * 监听 可视的生命周期，相当于h5中的onShow；
     * 相当于注册回调，有变化的时候回调;
     */
    @BridgeMethod(param = InvokeParam::class)
    fun registerLifecycleEventShow(req: LegacyBridgeRequestImpl<InvokeParam>): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(req), this, changeQuickRedirect, false, 7577, arrayOf<Class<*>>(LegacyBridgeRequestImpl::class.java), Void.TYPE).isSupported) {
            return
        }
        if (req.data.callback == null) {
            return
        }
        onShowReq = req
        // If the container is already visible, show is sent at once, since no visibility change
        // may follow to trigger it.
        if (getWebContainer().isVisible) {
            invokeOnShow()
        }
    }
}
