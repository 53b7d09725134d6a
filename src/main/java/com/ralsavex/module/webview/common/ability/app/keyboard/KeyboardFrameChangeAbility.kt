/*
 * Registers a keyboard listener on the host activity so a web page learns when the soft keyboard
 * shows or hides, and how tall it is. The call itself answers success at once. Each later change
 * sends another response through the same callback, with kbState "1" or "0" and the height read
 * from KeyboardUtil at that moment.
 */
package com.ralsavex.module.webview.common.ability.app.keyboard

import cn.dreamtobe.kpswitch.util.KeyboardUtil
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout

import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@AbilityAnnotation
public class KeyboardFrameChangeAbility : AbilityBase() {
    @AbilityMethod(param = InvokeParam::class)
    public fun setKeyboardFrameChangeCallback(req: AbilityCallback<InvokeParam>) {
        try {
            // Each call builds a new KPSwitchFSPanelFrameLayout and a new listener for the attach.
            KeyboardUtil.attach(hostActivity, KPSwitchFSPanelFrameLayout(hostActivity),
                object : KeyboardUtil.OnKeyboardShowingListener {
                    override fun onKeyboardShowing(isShowing: Boolean) {
                        // The two branches differ only in message and kbState; height is always
                        // sent as a string.
                        if (isShowing) {
                            // 键盘显示
                            req.respondPairs(
                                "0", "键盘显示了",
                                "kbState", "1", "height",
                                KeyboardUtil.getKeyboardHeight(hostActivity).toString()
                            )
                        } else {
                            // 键盘隐藏
                            req.respondPairs(
                                "0", "键盘隐藏了",
                                "kbState", "0", "height",
                                KeyboardUtil.getKeyboardHeight(hostActivity).toString()
                            )
                        }
                    }
                })
        } catch (e: Exception) {
            // A failure while attaching is only logged, and the request still gets success below.
            e.printStackTrace()
        }

        req.success()
    }
}
