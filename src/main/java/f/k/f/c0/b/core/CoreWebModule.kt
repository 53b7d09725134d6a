/*
 * Declares the BridgeModule built from "core" and "web", with one shared DEFAULT instance.
 */
package f.k.f.c0.b.core

import app.modules.bridge.module.BridgeModule

class CoreWebModule : BridgeModule("core", "web") {
    companion object {
        @JvmField
        val DEFAULT = CoreWebModule()
    }
}
