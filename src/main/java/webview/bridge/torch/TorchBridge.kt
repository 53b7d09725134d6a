/*
 * Lets a page turn the device flashlight on and off through FlashlightHelper, and turns it off
 * again when the bridge is destroyed. openCaptureTorch and closeCaptureTorch switch the light
 * using the application context and record the state in isOpen. onDestroy reads isOpen to decide
 * whether the light must be switched off. The other lifecycle overrides only pass on to the
 * LifecycleListener defaults after the patch check.
 */
package webview.bridge.torch

import android.content.Context
import app.bridge.kraken.TypeMarker
import app.device2.FlashlightHelper
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.JsBridge
import app.webview.bridge.LifecycleListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@TypeMarker
@JsBridge
class TorchBridge : JsAbility(), LifecycleListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * True after openCaptureTorch and false after closeCaptureTorch; it tracks only switches made
     * through this bridge, not the light's real state.
     */
    private var isOpen = false

    @AbilityMethodForJs(param = InvokeParam::class)
    fun closeCaptureTorch(req: JsBridgeCall<InvokeParam>) {
        if(PatchProxy.proxy(arrayOf<Any>(req),this,changeQuickRedirect,false,7775,arrayOf(JsBridgeCall::class.java),Void.TYPE).isSupported){
            return
        }
        // Switching off does not check isOpen, so it also runs when this bridge never opened the
        // light.
        FlashlightHelper.instance.setFlashlightOn(req.jsContainer.context.applicationContext, false)
        isOpen = false
        req.completeByCodeMsg("0", "调用成功")
    }

    override fun onCreate() {
        if(PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,7777,arrayOf(),Void.TYPE).isSupported){
            return
        }
        // The qualified super call selects the LifecycleListener implementation of onCreate.
        super<LifecycleListener>.onCreate()
    }

    override fun onDestroy() {
        if(PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,7776,arrayOf(),Void.TYPE).isSupported){
            return
        }
        super<LifecycleListener>.onDestroy()
        // Only a light that this bridge opened and did not close is switched off on destroy.
        if (isOpen) {
            // Falls back to WebContainer.application when hostActivity is null.
            val context: Context =
                hostActivity?.applicationContext ?: WebContainer.application
            FlashlightHelper.instance.setFlashlightOn(context, false)
        }
    }

    override fun onPause() {
        if(PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,7778,arrayOf(),Void.TYPE).isSupported){
            return
        }
        super<LifecycleListener>.onPause()
    }

    override fun onResume() {
        if(PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,7779,arrayOf(),Void.TYPE).isSupported){
            return
        }
        super<LifecycleListener>.onResume()
    }

    override fun onStart() {
        if(PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,7780,arrayOf(),Void.TYPE).isSupported){
            return
        }
        super<LifecycleListener>.onStart()
    }

    override fun onStop() {
        if(PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,7781,arrayOf(),Void.TYPE).isSupported){
            return
        }
        super<LifecycleListener>.onStop()
    }

    @AbilityMethodForJs(param = InvokeParam::class)
    fun openCaptureTorch(req: JsBridgeCall<InvokeParam>) {
        if(PatchProxy.proxy(arrayOf<Any>(req),this,changeQuickRedirect,false,7774,arrayOf(JsBridgeCall::class.java),Void.TYPE).isSupported){
            return
        }
        req.jsContainer.jsContainerHost
        FlashlightHelper.instance.setFlashlightOn(req.jsContainer.context.applicationContext, true)
        // Set only after setFlashlightOn returns, so an exception from the helper leaves isOpen
        // unchanged.
        isOpen = true
        req.completeByCodeMsg("0", "调用成功")
    }
}
