package app.routing

import lib.common.router.RouteCallback
import com.ralsavex.zzrouter.vo.RouteBus
import app.util.LogUtil

/**
 * Route callback for web launches. Success is ignored, and failures are logged with the error code.
 */
class WebLaunchCallback : RouteCallback {
    override fun onSuccess(bus: RouteBus) {}

    override fun onFailure(bus: RouteBus, errCode: Int) {
        LogUtil.log(30, "[DoAppLaunchUtils] webLaunch fail, errCode=$errCode $bus")
    }
}
