/*
 * Base class for bridge abilities that owns a main-thread coroutine scope and a link to a
 * JsBridgeHost. attach sets the link, and the host getters, url and invokeJs read it. The registry
 * attaches each ability before scanning its methods. detach cancels the scope before onDetach, so
 * the ability's coroutines stop.
 */
package app.webview.ability3

import android.net.Uri
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.webview.ui.BuryingPointUtils
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.InterfaceCallbackState
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParam
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * web ability 相当于webview所封装的“接口”，可使用协程，在 [AbilityMethodForJs] 注解的方法里可直接启动协程
 */
abstract class JsAbility : CoroutineScope {

    /**
     * Only url and invokeJs consult this flag; the host getters read jsContainer directly.
     */
    private var _isAttached = false
    private var jsContainer: JsBridgeHost? = null
    private val delegate = MainScope()

    /**
     * An unattached use throws in debug. Otherwise it only records a tracking event, and the
     * caller's null-safe container calls return null or do nothing.
     */
    private fun checkAttached() {
        if (_isAttached) return
        if (WebContainer.debug) {
            throw IllegalStateException("ability not attached")
        } else {
            BuryingPointUtils.track("webContainer", "useHostNotAttach")
        }
    }


    /**
     * 将ability跟 [JsBridgeHost] 绑定，然后调用 onAttach
     *
     * @see onAttach
     */
    @CallSuper
    internal open fun attach(jsContainer: JsBridgeHost) {
        _isAttached = true
        this.jsContainer = jsContainer
        onAttach()
    }

    /**
     * 取消协程并调用 onDetach，然后解绑定
     *
     * @see onDetach
     */
    internal open fun detach() {
        // Cancelling first stops the ability's coroutines before onDetach runs. A cancelled
        // MainScope stays cancelled, so later launches on it do not run.
        cancel()
        onDetach()
        _isAttached = false
    }

    /**
     * 当ability跟 [JsBridgeHost]绑定好时调用
     */
    open fun onAttach() {

    }

    /**
     * 解绑定前调用
     */
    open fun onDetach() {

    }

    /**
     * 从url中获取传入的参数
     */
    open fun onBindArguments(uri: Uri, bundle: Bundle?) {

    }

    val hostActivity: FragmentActivity?
        get() = jsContainer?.jsContainerHost?.activity

    val hostFragment: Fragment?
        get() = jsContainer?.jsContainerHost?.fragment

    val jsContainerHost: JsContainerHost?
        get() = jsContainer?.jsContainerHost

    val url: String?
        get() {
            checkAttached()
            return jsContainer?.url
        }

    fun invokeJs(callback: String?, invokeState: InterfaceCallbackState, param: JSMethodParam?) {
        checkAttached()
        jsContainer?.sendJsCallback(callback, invokeState, param)
    }

    val isAttached: Boolean
        get() = _isAttached

    /**
     * Because the scope is backed by MainScope, coroutines run on the main dispatcher under a
     * supervisor job.
     */
    override val coroutineContext: CoroutineContext
        get() = delegate.coroutineContext
}
