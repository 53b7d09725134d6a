package app.ui.errorhandler

import app.webview.callback.SizeSource

/** No location: both values are 0. */
class ZeroFloatArrayProvider : SizeSource {
    override fun getSize(): Array<Float> = arrayOf(0f, 0f)
}
