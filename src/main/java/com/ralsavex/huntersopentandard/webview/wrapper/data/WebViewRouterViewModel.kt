/*
 * Holds the parameters a route passes to a web page screen, each field bound to a route key
 * through @RouteParam, and turns the two dialog color strings into color ints. url and resultCode
 * have private setters, and several fields are private with no accessor here. The color getters
 * can be answered by a patch through PatchProxy; otherwise they resolve the string through
 * ServiceLocator.COLOR with a fixed default.
 */
package com.ralsavex.huntersopentandard.webview.wrapper.data

import android.graphics.Color
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import app.info.locator.ServiceLocator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.zzrouter.annotation.RouteParam

@RouteParam
class WebViewRouterViewModel : ViewModel() {
    // 外链地址
    @RouteParam(name = "url")
    var url: String? = null
        private set
    // 页面title
    @RouteParam(name = "title")
    private var title: String? = null

    @RouteParam(name = "EXTEND_PARCELABLE_DATA")
    var parcelable: Parcelable? = null

    @RouteParam(name = "webShowType")
    private var webShowType: Int? = null
    /**
     * Starts at -1 until a RESULT_CODE value is bound.
     */
    @RouteParam(name = "RESULT_CODE")
    var resultCode = -1
        private set
    @RouteParam(name = "needConfirmPay")
    private var confirmPayResult: String? = null

    /**
     * Starts as true until a goback value is bound.
     */
    @RouteParam(name = "goback")
    var needGoBack = true

    @RouteParam(name = "webPayForm")
    var webFormRequest: String? = null

    @RouteParam(name = "needDialog")
    var needDialog: Boolean? = null

    @RouteParam(name = "dialogBgColor")
    private var dialogBgColor: String? = null

    // 弹窗文案
    @RouteParam(name = "dialogBgText")
    var dialogBgText: String? = null

    // 背景图
    @RouteParam(name = "dialogBgImage")
    var dialogBgImage: String? = null

    // 全背景图
    @RouteParam(name = "dialogBgImageFull")
    var dialogBgImageFull: String? = null

    @RouteParam(name = "dialogBgTextColor")
    private var dialogTextColor: String? = null

    @RouteParam(name = "suMetric")
    private var suMetric: String? = null

    @RouteParam(name = "USE_HTML_TITLE")
    private var useHtmlTitle = false

    @RouteParam(name = "canSlideBack")
    private var canSlideBack = true

    /**
     * Unlike its neighbours it has no route key, so it starts null and is only set directly.
     */
    var autoFinish: Boolean? = null

    @RouteParam(name = "init_from")
    private var initFrom: String? = null

    @RouteParam(name = "SKU")
    private var sku: String? = null

    val dialogBgColorOrDefault: Int
        get() {
            val result = PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                4682,
                emptyArray<Class<*>>(),
                Int::class.java
            )
            // dialogBgColor, possibly null, is passed along with the fixed default for resolve to
            // fall back on.
            return if (result.isSupported) result.result as Int else ServiceLocator.COLOR.resolve(
                dialogBgColor,
                Color.parseColor("#7DB6B4")
            )
        }

    val dialogTextColorOrDefault: Int
        get() {
            val result = PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                4683,
                emptyArray<Class<*>>(),
                Int::class.java
            )
            // Same pattern as the background color, with white as the default text color.
            return if (result.isSupported) result.result as Int else ServiceLocator.COLOR.resolve(
                dialogTextColor,
                Color.parseColor("#FFFFFF")
            )
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
