package app.lottie.remote

/**
 * Told how the remote image assets of a Lottie animation load: [onLoadStart] when loading begins,
 * [loadComplete] when every asset loaded, [onLoadFinished] when loading ended with some assets
 * missing.
 */
interface RemoteLoadCallback {
    fun onLoadStart() {}

    fun loadComplete()

    fun onLoadFinished() {}
}
