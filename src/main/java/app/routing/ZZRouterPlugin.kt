/*
 * Boot step that loads routing state: it builds a HunterRouteTable from the APP_CODE_NAME config
 * value, gives UrlRouter the application context, replaces LineRegistry's lines with that table's
 * route lines plus ModuleRouteTable's, adds the table's auths to AuthRegistry, and finally sets
 * UrlRouter's jump prefix. The contents of both registries are logged at level 10 only when that
 * level is loggable.
 */
package app.routing

import com.ralsavex.module.core.ModuleConfig
import app.module.registry.BootModule
import app.module.registry.BootStep
import app.platform.router.RouteTableBase
import app.router.UrlRouter
import lib.common.router.core.AuthRegistry
import lib.common.router.core.LineRegistry
import app.util.LogUtil

@BootModule(name = "ZZRouter")
class ZZRouterPlugin : BootStep {
    override fun execute(config: ModuleConfig) {
        // Throws NullPointerException when APP_CODE_NAME is absent and ClassCastException when it
        // is not a String; the value becomes the table's schema.
        val codeName = config.get("APP_CODE_NAME")!! as String
        val routeTable: RouteTableBase = HunterRouteTable(codeName)
        val context = config.context

        UrlRouter.appContext = context.applicationContext

        // register route lines by key
        val routeLines = routeTable.routeLines + ModuleRouteTable().routeLines
        // Cleared first so a repeat run keeps only the current lines; Hunter lines come first in
        // the combined list, so a ModuleRouteTable line with the same routeKey() replaces the
        // Hunter one.
        LineRegistry.lines.clear()
        if (routeLines != null) {
            for (line in routeLines) {
                if (line != null) {
                    LineRegistry.lines.put(line.routeKey(), line)
                }
            }
        }
        if (routeLines != null && LogUtil.isLoggable(10)) {
            LogUtil.log(10, "[ZZRouter] LineCenter.init() Begin -------------")
            for (line in routeLines) {
                LogUtil.log(
                    10,
                    "[ZZRouter] RouteLine: ${line.routeKey()} class=${line.targetClass} type=${line.type}"
                )
            }
            LogUtil.log(10, "[ZZRouter] LineCenter.init() Finish -------------")
        }

        // register route auths by key
        val routeAuths = routeTable.routeAuths
        // Unlike LineRegistry, the auth registry is not cleared. Entries from an earlier run stay
        // unless a new auth has the same key.
        val authCenter = AuthRegistry.instance
        if (routeAuths != null) {
            for (auth in routeAuths) {
                if (auth != null) {
                    authCenter.authMap.put(auth.authKey(), auth)
                }
            }
            if (LogUtil.isLoggable(10)) {
                LogUtil.log(10, "[ZZRouter] AuthCenter.init() Begin -------------")
                for (auth in routeAuths) {
                    LogUtil.log(
                        10,
                        "[ZZRouter] RouteAuth: ${auth.authKey()} auth=0x${java.lang.Long.toHexString(auth.authFlags)}"
                    )
                }
                LogUtil.log(10, "[ZZRouter] AuthCenter.init() Finish -------------")
            }
        }

        // Set last, and built from the same APP_CODE_NAME value that served as the schema.
        UrlRouter.jumpPrefix = routeTable.getJumpPrefix()
    }
}
