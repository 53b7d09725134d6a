package app.lib.core.boot

import com.ralsavex.module.core.ModuleManager

/**
 * The boot debug flag: the debug setting of the config the boot steps run with, false before
 * ModuleManager.init.
 */
object BootDebug {
    @JvmStatic
    fun isDebug(): Boolean = ModuleManager.config?.debug == true
}
