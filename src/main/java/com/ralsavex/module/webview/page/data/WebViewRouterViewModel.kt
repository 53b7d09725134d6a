/*
 * Receives route parameters from a fragment's arguments or its activity's intent extras and
 * exposes them, mostly read-only, to the web page. bindFragment gets the fragment-scoped instance,
 * injects the Bundle through RouteBusProvider, normalizes the url, and finally copies the title
 * into the Bundle as nativeTitle. Colour strings and the show type stay private and are read
 * through the helper methods.
 */
package com.ralsavex.module.webview.page.data

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralsavex.module.webview.url.format.UrlNormalizer
import com.ralsavex.module.webview.util.ColorParser
import com.ralsavex.zzrouter.annotation.RouteParam
import app.router.RouteBusProvider

@RouteParam
class WebViewRouterViewModel : ViewModel() {
    @RouteParam(name = "needConfirmPay")
    private var confirmPayResult: String? = null

    @RouteParam(name = "suMetric")
    var suMetric: String? = null
        private set

    @RouteParam(name = "webPayForm")
    var webFormRequest: String? = null
        private set

    @RouteParam(name = "init_from")
    var initFrom: String? = null
        private set

    @RouteParam(name = "EXTEND_PARCELABLE_DATA")
    private var parcelable: Parcelable? = null

    @RouteParam(name = "url")
    var url: String? = null
        private set

    @RouteParam(name = "title")
    var title: String? = null
        private set

    @RouteParam(name = "webShowType")
    private var webShowType: Int? = null

    @RouteParam(name = "canSlideBack")
    var canSlideBack = true
        private set

    @RouteParam(name = "RESULT_CODE")
    var resultCode = Activity.RESULT_OK
        private set

    @RouteParam(name = "goback")
    var needGoBack = true
        private set

    @RouteParam(name = "SKU")
    var sku: String? = null
        private set

    @RouteParam(name = "dialogBgText")
    var dialogBgText: String? = null
        private set

    @RouteParam(name = "dialogBgColor")
    private var dialogBgColor: String? = null

    @RouteParam(name = "dialogBgTextColor")
    private var dialogTextColor: String? = null

    @RouteParam(name = "dialogBgImage")
    var dialogBgImage: String? = null
        private set

    @RouteParam(name = "dialogBgImageFull")
    var dialogBgImageFull: String? = null
        private set

    @RouteParam(name = "USE_HTML_TITLE")
    var useHtmlTitle: Boolean = false
        private set

    @RouteParam(name = "__zpm")
    private var zpm: String? = null

    @RouteParam(name = "needDialog")
    var needDialog: Boolean? = null
        private set

    fun getDialogBgColorValue(): Int = ColorParser.parseColor(dialogBgColor, "#7DB6B4")

    fun getDialogTextColorValue(): Int = ColorParser.parseColor(dialogTextColor, "#FFFFFF")

    /**
     * A missing webShowType counts as false.
     */
    fun isWebShowTypeOne(): Boolean = null != webShowType && 1 == webShowType

    fun normalizeUrl() {
        // A null url is left untouched; otherwise it is replaced by its normalized form, so this
        // must run after injection.
        url?.let { url = UrlNormalizer.normalize(it) }
    }

    companion object {
        fun bindFragment(fragment: Fragment) {
            val viewModel =
                ViewModelProvider(fragment).get(WebViewRouterViewModel::class.java)
            // Fragment arguments win, and intent extras are used only when the arguments are null;
            // without both, data stays null.
            val data = when {
                null != fragment.arguments -> fragment.arguments
                null != fragment.activity && null != fragment.requireActivity().intent -> fragment.requireActivity().intent.extras
                else -> null
            }
            // Fills the @RouteParam fields from data before any of them are read below.
            RouteBusProvider.inject(viewModel, data)
            viewModel.normalizeUrl()
            // nativeTitle depends on the injected title, so it is filled after injection
            data?.let { applyNativeTitle(it, viewModel) }
        }

        /**
         * Called only when a Bundle was found, so fillNativeTitle never sees null.
         */
        private fun applyNativeTitle(bundle: Bundle, model: WebViewRouterViewModel) {
            fillNativeTitle(bundle, model)
        }

        /**
         * 填充nativeTitle,这里不首先用usehtml来判断
         */
        private fun fillNativeTitle(param: Bundle, model: WebViewRouterViewModel) {
            // Writes into the same Bundle only when title is non-empty and nativeTitle is missing
            // or empty, so an existing nativeTitle is kept; for example, title "Help" with no
            // nativeTitle gives nativeTitle "Help".
            if (!model.title.isNullOrEmpty() && param.getString("nativeTitle").isNullOrEmpty()) {
                param.putString("nativeTitle", model.title)
            }
        }
    }
}
