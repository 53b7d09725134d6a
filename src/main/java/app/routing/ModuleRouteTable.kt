package app.routing

import app.platform.router.RouteTableBase
import com.ralsavex.huntersopentandard.common.media.editpicture.EditPictureActivity
import com.ralsavex.huntersopentandard.common.media.takepicture.CameraActivity

/**
 * The routes of the @Route pages outside the app module's table (HunterRouteTable): the login,
 * media, chat and web modules. Every route uses group "core" and action "jump", as their @Route
 * annotations say. ZZRouterPlugin registers these lines after HunterRouteTable's; a page that
 * comes into the build adds its line here.
 */
class ModuleRouteTable : RouteTableBase() {

    override fun registerAuth() {
    }

    override fun getJumpPrefix(): String = ""

    override fun registerRoutes() {
        addRoute("core", "WizCamera", "jump", CameraActivity::class.java, 0)
        addRoute("core", "editPicture", "jump", EditPictureActivity::class.java, 0)
    }
}
