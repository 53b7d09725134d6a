package app.modules.base.webview.ability.common.app.share

import app.bridge.kraken.TypeMarker
import app.dialog.builder.DialogBuilder
import app.dialog.model.AlertContentParams
import app.share.api.data.ShareDataSource
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.BridgeField
import app.webview.bridge.JsBridge
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * 分享：打开 app 的分享弹窗（微信、QQ空间、QQ、更多）
 */
@JsBridge
@TypeMarker
class ShareAbility : JsAbility() {

    /**
     * 页面传来的分享内容，picPath 为分享图片地址
     */
    data class ShareParam(
        val title: String?,
        val content: String?,
        @BridgeField val url: String,
        val picPath: String?,
        val logParam: String?,
        val platform: String?
    ) : InvokeParam() {
        fun toDataSource(): ShareDataSource = ShareDataSource().also {
            it.title = title
            it.content = content
            it.link = url
            it.imageUrl = picPath
            it.logParam = logParam
        }
    }

    @AbilityMethodForJs(param = ShareParam::class)
    fun share(req: JsBridgeCall<ShareParam>) {
        val activity = hostActivity
        if (activity == null) {
            req.completeByCodeMsg("-1", "页面不存在")
            return
        }
        val dialog = DialogBuilder.create()
        dialog.type = SHARE_DIALOG
        dialog.contentParams = AlertContentParams<ShareDataSource>().apply { data = req.data.toDataSource() }
        dialog.show(activity.supportFragmentManager)
        req.completeByCodeMsg("0", "调用成功")
    }

    companion object {
        /** The share dialog's type in DialogRegistry. */
        const val SHARE_DIALOG = "BasePageBaseShareDialog"
    }
}
