package app.device2

/** The status bar height in px, measured once; negative until then. */
object StatusBarHelper {
    @JvmStatic
    var statusBarHeight = -1
}
