package app.webview.ability3

/**
 * The JS bridge's second call protocol, named "v2" by the page ("v1" is the first).
 */
object ProtocolVersion2 {
    const val VERSION = "v2"

    object ProtocolVersionChecker {
        fun isV2(protocolVersion: String?): Boolean = VERSION == protocolVersion

        fun isVersion2(protocolVersion: String?): Boolean = isV2(protocolVersion)
    }

    val checker: ProtocolVersionChecker
        get() = ProtocolVersionChecker
}
