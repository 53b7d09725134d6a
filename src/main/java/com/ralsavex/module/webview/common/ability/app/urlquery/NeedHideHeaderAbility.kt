package com.ralsavex.module.webview.common.ability.app.urlquery

import android.net.Uri
import android.os.Bundle
import com.ralsavex.module.webview.common.util.NetworkUtil
import com.ralsavex.module.webview.common.util.StatusBarUtils
import com.ralsavex.module.webview.common.util.UriParamUtils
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
        // This reports "1" only after mode "2" or "3" recorded support in onBindArguments. Before
        // binding, or in any other mode, it reports "0".
        req.respondWithPairs("0", "调用成功",
            "support", if (statusBarSupportTransparent) "1" else "0")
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
        // The URL query value wins. The bundle is read only when the URL lookup returns null.
        val needHideHead = UriParamUtils.getQueryParam(uri, "needHideHead")
            ?: bundle?.getString("needHideHead")

        // A missing or unknown value leaves both bars exactly as they were.
        when (needHideHead) {
            // 0, 显示
            "0" -> {
                getWebContainer().titleBar.setVisible(true)
                getWebContainer().innerTitleBar.setVisible(false)
            }

            // 1, 隐藏
            "1" -> {
                getWebContainer().titleBar.setVisible(false)
                getWebContainer().innerTitleBar.setVisible(false)
            }

            // 2, 透明
            "2" -> {
                // Support is stored so isStatusBarSupportTransparent can later report it to the
                // page.
                statusBarSupportTransparent = StatusBarUtils.helper.supportsTransparent(
                    getHostActivity(),
                    false
                )
                // Mode "2" swaps the native bar for innerTitleBar and moves it down by the status
                // bar height so it sits below the status bar.
                getWebContainer().titleBar.setVisible(false)
                getWebContainer().innerTitleBar.setVisible(true)

                // 增加状态栏高度
                getWebContainer().innerTitleBar.setMarginTop(
                    NetworkUtil.instance.statusBarHeight()
                )
            }

            // 3, 透明
            "3" -> {
                statusBarSupportTransparent = StatusBarUtils.helper.supportsTransparent(
                    getHostActivity(),
                    false
                )
                // Unlike mode "2", both bars stay hidden and no margin is applied.
                getWebContainer().titleBar.setVisible(false)
                getWebContainer().innerTitleBar.setVisible(false)
            }
            else -> {}
        }
    }
}
