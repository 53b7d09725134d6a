/*
 * Turns the device flashlight on or off when the page asks, and switches it off when the ability
 * is destroyed if it was left on. isOpen records the last call made through this ability, so
 * onDestroy acts only after openCaptureTorch with no later closeCaptureTorch. The other lifecycle
 * overrides only delegate to the parent.
 */
package com.ralsavex.module.webview.common.ability.system.capture

import app.device2.FlashlightHelper
import app.webview.bridge.LifecycleListener
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.WebContainer

@AbilityAnnotation
class CaptureAbility :
    AbilityBase(),
    LifecycleListener {

    // 闪光灯是否开启
    private var isOpen = false

    override fun onCreate() {
        super.onCreate()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The check skips the switch-off call when the light was never turned on here, or was
        // already closed by closeCaptureTorch.
        if (isOpen) {
            // 闪光灯开启状态，关闭闪光灯
            FlashlightHelper.instance.setFlashlightOn(WebContainer.application.applicationContext, false)
        }
    }

    @AbilityMethod(param = InvokeParam::class)
    fun openCaptureTorch(req: AbilityCallback<InvokeParam>) {
        // 开启闪光灯
        FlashlightHelper.instance.setFlashlightOn(WebContainer.application.applicationContext, true)
        isOpen = true

        req.respond("0", "调用成功")
    }

    @AbilityMethod(param = InvokeParam::class)
    fun closeCaptureTorch(req: AbilityCallback<InvokeParam>) {
        // 关闭闪光灯
        FlashlightHelper.instance.setFlashlightOn(WebContainer.application.applicationContext, false)
        isOpen = false

        req.respond("0", "调用成功")
    }
}
