/*
 * Handles a failed iframe check by showing the forbidden dialog from the validation result over
 * the layout's web view.
 */
package com.ralsavex.module.webview.container.widget

import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import app.webview.ui.ForbiddenDialogHelper

class IframeCheckCallback(private val layout: WebContainerLayout) : (String, ValidateResult) -> Unit {

    override fun invoke(iframeUrl: String, validateResult: ValidateResult) {
        // Nothing is shown when the layout has no host.
        layout.host?.let {
            ForbiddenDialogHelper.showForbiddenDialog(it,
                    layout.webView, validateResult.dialog, null)
        }
    }
}
