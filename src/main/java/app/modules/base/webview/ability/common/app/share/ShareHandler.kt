package app.modules.base.webview.ability.common.app.share

import app.dialog.builder.DialogBuilder
import app.dialog.model.AlertContentParams
import app.share.api.data.ShareDataSource
import app.share.dialog.BaseShareDialog
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.JsBridge

/**
 * 直接分享到一个渠道，不弹分享弹窗：走分享弹窗里该渠道按钮的同一段代码
 */
@JsBridge
class ShareHandler : JsAbility() {

    @AbilityMethodForJs(param = ShareAbility.ShareParam::class)
    fun shareToPlatform(req: JsBridgeCall<ShareAbility.ShareParam>) {
        val activity = hostActivity
        if (activity == null) {
            req.completeByCodeMsg("-1", "页面不存在")
            return
        }
        val dialog = DialogBuilder.newDialog(ShareAbility.SHARE_DIALOG) as BaseShareDialog
        dialog.context = activity
        dialog.params = AlertContentParams<ShareDataSource>().apply { data = req.data.toDataSource() }
        when (req.data.platform) {
            "weixin" -> dialog.shareToWeixin()
            "q_zone" -> dialog.shareToQZone()
            "qq" -> dialog.shareToQq()
            "more" -> dialog.shareToDefaultChannel()
            else -> {
                req.completeByCodeMsg("-1", "不支持的分享渠道")
                return
            }
        }
        req.completeByCodeMsg("0", "调用成功")
    }
}
