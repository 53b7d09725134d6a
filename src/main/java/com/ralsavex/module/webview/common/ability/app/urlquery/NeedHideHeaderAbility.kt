/*
 * When the container binds its launch arguments, applies a header layout chosen by the
 * needHideHead value, and later tells the page whether the status bar was made transparent.
 * onBindArguments sets statusBarSupportTransparent in modes 2 and 3, and
 * isStatusBarSupportTransparent reads it. Before such a binding the reply is "0". Once set, the
 * flag stays true, because the other modes never clear it.
 */
package com.ralsavex.module.webview.common.ability.app.urlquery

import android.net.Uri
import android.os.Bundle
import app.device2.StatusBarHelper
import app.device2.SystemInfo
import app.device2.UriParams
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod

/**
 * 判断是否隐藏 头部
 */
@AbilityAnnotation
class NeedHideHeaderAbility : AbilityBase() {

    /**
     * 状态栏是否支持透明
     */
    private var statusBarSupportTransparent: Boolean = false

    /**
     * 判断状态栏是否支持透明
     */
    @AbilityMethod
    fun isStatusBarSupportTransparent(req: AbilityCallback<*>) {
        req.respondWithPairs("0", "调用成功",
            "support", if (statusBarSupportTransparent) "1" else "0")
    }

    /** Makes the host's status bar transparent with light text; it then supports transparency. */
    private fun supportsTransparent(): Boolean {
        StatusBarHelper.setTransparentStatusBar(hostActivity?.window)
        StatusBarHelper.setStatusBarDarkText(hostActivity?.window, false)
        return true
    }

    /**
     * 绑定bundle URL参数，进行 头部显示规则
     *   needHideHead：
     *      0-显示         : 不隐藏，显示
     *      1-隐藏         : 全部隐藏
     *      2-显示状态栏透明 : 透明显示状态栏，隐藏 WebView 标题栏
     *      3-状态栏透明     : 状态栏透明，隐藏标题栏
     *
     * @param uri webview加载的URL
     * @param bundle 打开webview所带参数
     */
    override fun onBindArguments(uri: Uri, bundle: Bundle?) {
        // The URL query takes precedence over the bundle. With needHideHead=1 in the URL and "3"
        // in the bundle, mode 1 is used. The bundle is read only when the query lookup returns
        // null.
        val needHideHead = UriParams.getQueryParameter(uri, "needHideHead")
            ?: bundle?.getString("needHideHead")

        // A null or unknown value matches no branch, so both bars and the transparency flag stay
        // as they were.
        when (needHideHead) {
            // 0, 显示
            "0" -> {
                webContainer.titleBar?.setVisible(true)
                webContainer.innerTitleBar?.setVisible(false)
            }

            // 1, 隐藏
            "1" -> {
                webContainer.titleBar?.setVisible(false)
                webContainer.innerTitleBar?.setVisible(false)
            }

            // 2, 透明
            "2" -> {
                // In mode 2 the inner bar stays visible over the transparent status bar. It is
                // pushed down by the status bar height so the two do not overlap.
                statusBarSupportTransparent = supportsTransparent()
                webContainer.titleBar?.setVisible(false)
                webContainer.innerTitleBar?.setVisible(true)

                // 增加状态栏高度
                webContainer.innerTitleBar?.setMarginTop(
                    SystemInfo.getStatusBarHeight()
                )
            }

            // 3, 透明
            "3" -> {
                statusBarSupportTransparent = supportsTransparent()
                webContainer.titleBar?.setVisible(false)
                webContainer.innerTitleBar?.setVisible(false)
            }
            else -> {}
        }
    }
}
