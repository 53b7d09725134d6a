/*
 * Lets a web page hide the container's skeleton placeholder; the call takes no parameters and
 * answers success once hideSkeleton returns.
 */
package com.ralsavex.module.webview.common.ability.app.skeleton

import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@AbilityAnnotation
public class SkeletonAbility : AbilityBase() {
    @AbilityMethod(param = InvokeParam::class)
    public fun closeSkeleton(req: AbilityCallback<InvokeParam>) {
        // The container is taken from the request, not from a field of the ability.
        req.container().hideSkeleton()
        req.success()
    }
}
