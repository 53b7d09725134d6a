/*
 * Resets the left, right and more buttons on both the outer and the inner title bar in a single
 * bridge call, then completes the request.
 */
package com.ralsavex.module.webview.common.ability.app.titlebar

import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * 清除标题栏所有按钮状态
 */
@AbilityAnnotation
class TitleBarResetRightAllButton : AbilityBase() {

    /**
     * 清除标题栏所有按钮状态
     */
    @AbilityMethod(param = InvokeParam::class)
    fun resetRightAllButton(req: AbilityCallback<InvokeParam>) {
        // Each bar is null-checked separately. A container with only one of the two bars still has
        // that bar reset, and the request is completed either way.
        req.webContainer.titleBar?.resetLeftButton()
        req.webContainer.titleBar?.resetRightButton()
        req.webContainer.titleBar?.resetMoreButton()
        req.webContainer.innerTitleBar?.resetLeftButton()
        req.webContainer.innerTitleBar?.resetRightButton()
        req.webContainer.innerTitleBar?.resetMoreButton()

        req.complete()
    }
}
