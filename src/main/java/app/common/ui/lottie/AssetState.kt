package app.common.ui.lottie

/**
 * Load state of one remote Lottie image asset: whether its bitmap arrived, how many times it was
 * requested, and whether a request is running.
 */
class AssetState(
    @JvmField var loaded: Boolean,
    @JvmField var requestCount: Int,
    @JvmField var loading: Boolean,
)
