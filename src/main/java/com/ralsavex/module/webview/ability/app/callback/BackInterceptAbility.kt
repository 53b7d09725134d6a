/*
 * Lets the web page register, per WebView URL, a pop-up that appears in place of leaving when the
 * user presses back or closes the container. setBackInterceptPop stores the page's parameters in a
 * map keyed by the current URL. onBackMayBeIntercept and onCloseMayBeIntercept look up the URL of
 * the moment and, if an entry exists, open the dialog through showInterceptPop and return true.
 * The dialog's result code becomes a left, right, image or close click, which is reported to the
 * page and to tracking, while button actions run through dealPopClick. The two interception paths
 * differ only in how closePage leaves the page.
 */
package com.ralsavex.module.webview.ability.app.callback

import androidx.fragment.app.Fragment
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.BackPressInterceptAbility
import com.ralsavex.module.webview.container.buz.bridge.CloseInterceptAbility
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParam
import app.webview.ui.BackForwardNavigator
import app.webview.ui.BuryingPointUtils
import com.ralsavex.uilib.dialog.config.DialogBuilder
import com.ralsavex.uilib.dialog.config.DialogWindowStyle
import com.ralsavex.uilib.dialog.entity.DialogResult
import com.ralsavex.uilib.dialog.manager.DialogCallback
import com.ralsavex.uilib.dialog.manager.DialogManager

/**
 * 页面返回拦截能力
 */
@AbilityAnnotation
class BackInterceptAbility : AbilityBase(), BackPressInterceptAbility, CloseInterceptAbility {

    /**
     * Created lazily on the first set and keyed by the exact URL string, so a lookup made after
     * the WebView URL has changed finds nothing even if the page registered earlier.
     */
    private var mBackInterceptPopVoMap: MutableMap<String, BackInterceptPopVo>? = null


    /**
     * bridge数据对象：返回物理键拦截pop数据
     */
    data class BackInterceptPopVo(var popStyle:String? = null, var title:String? = null, var content:String? = null,
                                   var btns:List<ButtonVo>? = null, var imageStyle:String? = null, var imageUrl:String? = null, var imageClick:String? = null,
                                   var imageWidth:String? = null, var imageHeight:String? = null, var alwaysShow:String? = null,
                                   var source:String? = null) : InvokeParam() {

        /**
         * Only the exact string "1" counts; null, "true" or "01" give false, and the entry is then
         * removed after the first handled button click.
         */
        val isAlwaysShow: Boolean
            get() = "1" == this.alwaysShow

        companion object {

            /**
             * Values of btnClick and imageClick read by dealPopClick: "0" only dismisses, "1" also
             * closes the page, and "2" does nothing beyond the dismissal.
             */
            const val TYPE_CLOSE_DIALOG = "0"
            const val TYPE_CLOSE_PAGE = "1"
            const val TYPE_CLOSE_CLICK = "2"
        }
    }


    /**
     * 按钮数据
     */
     data class ButtonVo(val btnClick :String? = null, val isHighLight: String? = null, val btnText: String? = null)


    /**
     * Lets showInterceptPop stay the same for both paths: callback reports the click to the page,
     * closePage leaves the page, and closePop drops the stored entry.
     */
    interface PopActionListener {
        fun callback(clickType: String?)
        fun closePage()
        fun closePop()
    }

    /**
     * Removes the entry for the current URL, so the next back or close goes through without a
     * dialog.
     */
    @AbilityMethod
    fun cancelBackInterceptPop(req: AbilityCallback<*>) {
        cancelBackInterceptPopInternal()
        req.complete()
    }

    override fun onBackMayBeIntercept(): Boolean { // 页面是否存在按钮拦截
        val currentUrl = webContainer.webView?.url
        val interceptPopVo = mBackInterceptPopVoMap?.get(currentUrl)

        if (null != interceptPopVo) {
            // Returns true whenever an entry exists, even when showInterceptPop shows nothing
            // because the fragment is missing or not added.
            showInterceptPop(hostFragment, interceptPopVo, object : PopActionListener {
                override fun callback(clickType: String?) {
                    webContainer.callJsMethod(interceptPopVo.callback, JSMethodParam(
                            "0", "按钮点击回调", mapOf("clickType" to clickType)))
                }

                override fun closePage() {
                    // Back path: if the WebView history allows, go back one step within it;
                    // otherwise clear the host.
                    webContainer.webView?.takeIf { it.canGoBack() }?.let { BackForwardNavigator.navigateBack(webContainer.host!!, it) }
                        ?: webContainer.clearHost()
                }

                override fun closePop() {
                    // An always-show entry is kept, so the dialog comes up again on every later
                    // back press.
                    if (!interceptPopVo.isAlwaysShow) {
                        cancelBackInterceptPopInternal()
                    }
                }
            })
            return true
        }
        return false
    }

    override fun onCloseMayBeIntercept(): Boolean { // 页面是否存在按钮拦截
        val currentUrl = webContainer.webView?.url
        val interceptPopVo = mBackInterceptPopVoMap?.get(currentUrl)

        if (null != interceptPopVo) {
            showInterceptPop(hostFragment, interceptPopVo, object : PopActionListener {
                override fun callback(clickType: String?) {
                    webContainer.callJsMethod(interceptPopVo.callback, JSMethodParam(
                            "0", "按钮点击回调", mapOf("clickType" to clickType)))
                }

                override fun closePage() {
                    // Close path: always clears the host, ignoring WebView history.
                    webContainer.clearHost()
                }

                override fun closePop() {
                    if (!interceptPopVo.isAlwaysShow) {
                        cancelBackInterceptPopInternal()
                    }
                }
            })
            return true
        }
        return false
    }

    /**
     * 页面拦截pop信息
     */
    @AbilityMethod(param = BackInterceptPopVo::class)
    fun setBackInterceptPop(req: AbilityCallback<BackInterceptPopVo>) {
        // A null URL stores nothing, but the request still completes; calling again for the same
        // URL replaces the earlier parameters.
        val pageUrl = webContainer.webView?.url
        if (pageUrl != null) {
            if (mBackInterceptPopVoMap == null) {
                mBackInterceptPopVoMap = HashMap()
            }
            mBackInterceptPopVoMap?.put(pageUrl, req.getParam())
        }
        req.complete()
    }

    /**
     * 移除当前页面的拦截pop
     */
    private fun cancelBackInterceptPopInternal() {
        // Only the current URL's entry goes; entries for other pages stay in the map.
        val currentUrl = webContainer.webView?.url
        currentUrl?.let {
            mBackInterceptPopVoMap?.remove(it)
        }
    }

    // 按图片样式选择弹窗样式，popStyle 决定 V/H 后缀
    private fun getMBackDialogStyle(popStyle: String?, imageStyle:String?): String {
        val dialog: String
        // The imageStyle values "0" and "1" are matched through the TYPE_CLOSE constants, which
        // share their values with STYLE_ZERO and STYLE_ONE. For example, imageStyle "3" with
        // popStyle "1" gives NEW_mPageBackPopNormalV, and with "0" or anything else it gives
        // NEW_mPageBackPopNormalH. imageStyle "4" ignores popStyle, and a null or unknown
        // imageStyle falls back to NEW_mPageBackPopNormalH.
        if (TYPE_CLOSE_DIALOG == imageStyle) {
            dialog = if (STYLE_ONE == popStyle)
                "NEW_mPageBackPopTopSmallV"
            else
                "NEW_mPageBackPopTopSmallH"
        } else if (STYLE_THREE == imageStyle) {
            dialog = if (STYLE_ONE == popStyle)
                "NEW_mPageBackPopNormalV"
            else if (STYLE_ZERO == popStyle)
                "NEW_mPageBackPopNormalH"
            else
                "NEW_mPageBackPopNormalH"
        } else if (TYPE_CLOSE_PAGE == imageStyle) {
            dialog = if (STYLE_ONE == popStyle)
                "NEW_mPageBackPopTopV"
            else
                "NEW_mPageBackPopTopH"
        } else if (STYLE_TWO == imageStyle) {
            dialog = if (STYLE_ONE == popStyle)
                "NEW_mPageBackPopCenterV"
            else
                "NEW_mPageBackPopCenterH"
        } else if (STYLE_FOUR == imageStyle) {
            dialog = "NEW_mPageBackPopImage"
        } else {
            dialog = "NEW_mPageBackPopNormalH"
        }
        return dialog
    }

    fun showInterceptPop(ability: Fragment?, invokeParam: BackInterceptPopVo?, popListener: BackInterceptAbility.PopActionListener?) {
        // Nothing is shown, tracked or called back when the fragment is null or not added, or when
        // there are no parameters.
        if (ability != null && ability.isAdded && invokeParam != null) {
            val styleName = getMBackDialogStyle(invokeParam.popStyle, invokeParam.imageStyle)
            val dialogManager = DialogManager.create()
            dialogManager.setDialogType(styleName)
            //回传数据赋值
            val param = DialogBuilder<BackInterceptPopVo>()
            // The registered dialogs show the builder's title, content, picture and button texts.
            param.setTitle(invokeParam.title).setContent(invokeParam.content).setImageUrl(invokeParam.imageUrl)
                .setButtons(invokeParam.btns?.map { it.btnText.orEmpty() }?.toTypedArray())
            dialogManager.setParams(param)

            var style = DialogWindowStyle()
            style.setPosition(0)
            dialogManager.setWindowStyle(style)

            //点击回调
            dialogManager.setCallback(object : DialogCallback<Any>() {
                override fun callback(dialogCallBackEntity: DialogResult) {
                    // 20001 only dismisses, with no page callback and no tracking. 1001 and 1003
                    // are left clicks, 1002 and 1004 right clicks, 1005 the image, and 1000 close.
                    // Any other code is ignored.
                    val code = dialogCallBackEntity.getCode()
                    when (code) {
                        20001 -> {
                            popListener?.closePop()
                        }
                        1001, 1003 -> {
                            // A left click reaches the page and dealPopClick only when a first
                            // button exists, but it is tracked either way.
                            if (invokeParam?.btns?.get(0) != null) {
                                var clickType = "left"
                                popListener?.callback(clickType)
                                dealPopClick(invokeParam?.btns?.get(0)?.btnClick, popListener)
                            }

                            BuryingPointUtils.track(TRACKER_EVENT_TYPE, TRACKER_EVENT_LEFT, "source", invokeParam?.source.orEmpty())
                        }
                        1002, 1004 -> {
                            var clickType = "right"

                            // Unlike the left case, the page gets the "right" callback even
                            // without a second button; only the action needs btns[1].
                            popListener?.callback(clickType)
                            if (invokeParam?.btns?.getOrNull(1) != null) {
                                dealPopClick(invokeParam?.btns?.get(1)?.btnClick, popListener)
                            }

                            BuryingPointUtils.track(TRACKER_EVENT_TYPE, TRACKER_EVENT_RIGHT, "source", invokeParam?.source.orEmpty())
                        }
                        1005 -> {
                            var clickType = "image"
                            popListener?.callback(clickType)
                            // Image clicks use imageClick as the action, so "1" there closes the
                            // page just as a button would.
                            dealPopClick(invokeParam?.imageClick, popListener)

                            BuryingPointUtils.track(TRACKER_EVENT_TYPE, TRACKER_EVENT_IMAGE, "source", invokeParam?.source.orEmpty())
                        }
                        1000 -> {
                            // Close reports the click but does not call closePop, so the entry
                            // stays and the next back shows the dialog again.
                            var clickType = "close"
                            popListener?.callback(clickType)

                            BuryingPointUtils.track(TRACKER_EVENT_TYPE, TRACKER_EVENT_CLOSE, "source", invokeParam?.source.orEmpty())
                        }
                    }
                }

            })

            dialogManager.show(ability.fragmentManager)

            // Tracked once per display, after show is requested.
            BuryingPointUtils.track(TRACKER_EVENT_TYPE, TRACKER_EVENT_SHOW, "source", invokeParam?.source.orEmpty())
        }
    }

    /**
     * 按钮跳转处理
     */
    private fun dealPopClick(param: String?, popListener: BackInterceptAbility.PopActionListener?) {
        // Runs before the action for every handled click, including a null or unknown action, so
        // the entry is dropped unless always-show. For example, "1" drops the entry and then
        // closes the page.
        popListener?.closePop()

        when (param) {
        //弹窗消失
            BackInterceptPopVo.TYPE_CLOSE_DIALOG -> {
            }
        //关闭当前页面
            BackInterceptPopVo.TYPE_CLOSE_PAGE -> {
                popListener?.closePage()
            }
            BackInterceptPopVo.TYPE_CLOSE_CLICK -> {
            }
        }
    }

    companion object {

        private const val TRACKER_EVENT_TYPE = "ZHUANZHUANM"

        private const val TRACKER_EVENT_SHOW = "mBackPopShow"
        private const val TRACKER_EVENT_CLOSE = "mBackPopCloseClick"

        private const val TRACKER_EVENT_LEFT = "mBackPopLeftClick"
        private const val TRACKER_EVENT_RIGHT = "mBackPopRightClick"
        private const val TRACKER_EVENT_IMAGE = "mBackPopImageClick"

        /**
         * Used by getMBackDialogStyle as imageStyle values, with the same strings as the nested
         * BackInterceptPopVo constants.
         */
        const val TYPE_CLOSE_DIALOG = "0"
        const val TYPE_CLOSE_PAGE = "1"
        const val TYPE_CLOSE_CLICK = "2"

        //样式
        const val STYLE_ZERO = "0"
        const val STYLE_ONE = "1"
        const val STYLE_TWO = "2"
        const val STYLE_THREE = "3"
        const val STYLE_FOUR = "4"
    }
}
