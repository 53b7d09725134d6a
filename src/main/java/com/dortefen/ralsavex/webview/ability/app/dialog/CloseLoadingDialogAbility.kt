/*
 * Closes a web page's loading view or dialog for the fragment that hosts it. A
 * ColorEggContainerFragment has its loading view closed through a static helper. Any other
 * fragment has the dialog page in its shared view model closed, and then cleared.
 */
package com.dortefen.ralsavex.webview.ability.app.dialog

import androidx.lifecycle.ViewModelProvider
import com.ralsavex.hunter.login.captchcode.ColorEggContainerFragment
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.page.data.WebViewCommonViewModel
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel

@AbilityAnnotation
class CloseLoadingDialogAbility : AbilityBase(){
    @AbilityMethod
    fun closeLoadingDialog(req: AbilityCallback<InvokeParam>) {
        // The ability needs a host fragment, because the !! throws when there is none.
        val fragment = hostFragment!!
        if (fragment is ColorEggContainerFragment) {
            ColorEggContainerFragment.closeLoadingView(fragment)
            req.complete()
            return
        }else {
            val viewModel = ViewModelProvider(fragment).get(WebViewCommonViewModel::class.java)
            // The callback is completed before the dialog check, so the call succeeds even when no
            // dialog is open.
            req.complete()
            if (viewModel.dialogPage == null) return
            val viewModelRouter = ViewModelProvider(fragment).get(WebViewRouterViewModel::class.java)
            // Without a title the whole page is closed, otherwise only the dialog (a DialogHandle
            // only closes, so both close it)
            if (viewModelRouter.title.isNullOrEmpty()) {
                viewModel.dialogPage!!.close()
            } else {
                viewModel.dialogPage!!.close()
            }
            // Clearing the reference makes a repeated call stop at the null check instead of
            // closing the page again.
            viewModel.dialogPage = null
        }
    }
}
