package app.routing

import app.platform.router.RouteCallback
import com.ralsavex.zzrouter.vo.RouteBus
import util.log.android.core.LogUtil

/**
 * Route callback for web launches. Start is ignored, and failures are logged with the error code.
 */
class WebLaunchCallback : RouteCallback {
    override fun onLaunchStart(bus: RouteBus) {}

    override fun onLaunchFailed(bus: RouteBus, errCode: Int) {
        LogUtil.log(30, "[DoAppLaunchUtils] webLaunch fail, errCode=$errCode $bus")
    }
}
