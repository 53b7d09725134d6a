package app.check.callback

import app.privacy.scene.db.Callback2
import app.info.locator.AppContext
import app.info.locator.ServiceLocator
import app.router.UrlRouter
import app.toast.ToastBuilder
import app.toast.ToastStyle

/**
 * Result of the camera permission asked for by the Android check page's camera entry. Once granted,
 * the IMEI camera page opens; the text it reads comes back to the check page as a CheckTextVo event.
 */
class CameraPermissionCallback : Callback2<Boolean> {

    override fun accept(result: Boolean?) {
        if (result != true) {
            ToastBuilder.make("需要相机权限才能识别图片内容", ToastStyle.ERROR).show()
            return
        }
        val bus = UrlRouter.newBus()
        bus.module = "core"
        bus.page = "imei_check"
        bus.action = "jump"
        bus.jump((ServiceLocator.appContext as AppContext).getTopActivity())
    }
}
