package app.ui.errorhandler

import app.webview.callback.JsBridgeInfo

/** The bridge info for pages, holding the signed-in user's ppu as the step read it. */
class PpuInfoHolder(val ppu: String) : JsBridgeInfo {
    override fun isEnabled(): Boolean = true

    override fun getVersion(): String = ""

    override fun getChannel(): String = ""

    override fun isSecure(): Boolean = true
}
