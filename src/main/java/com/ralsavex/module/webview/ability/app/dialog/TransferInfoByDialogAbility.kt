/*
 * Lets a web page pass a required transferInfo string to the container host of the fragment that
 * hosts it.
 */
package com.ralsavex.module.webview.ability.app.dialog

import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.ParamField
import com.ralsavex.module.webview.page.WebContainerFragment

/**
 * @description 使用 dialog 传递信息的能力
 */

@AbilityAnnotation
class TransferInfoByDialogAbility : AbilityBase() {

    data class TransferInfoByWebDialogParam constructor(
        @ParamField
        val transferInfo :String
    ) : InvokeParam()

    @AbilityMethod(param = TransferInfoByWebDialogParam::class)
    fun transferInfoByWebDialog(req: AbilityCallback<TransferInfoByWebDialogParam>) {
        val hostFragment = hostFragment
        /**
         * Only a WebContainerFragment host with a non-null container host receives the string and
         * has the request completed; otherwise the method returns with no reply.
         */
        if (hostFragment !is WebContainerFragment) return
        hostFragment.getContainerHost()?.let {
            it.transferInfoByWebDialog(req.param.transferInfo)
            req.complete()
        }
    }

}
