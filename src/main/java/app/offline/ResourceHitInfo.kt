package app.offline

/**
 * One request answered from an offline package: the package (its business id) and module (its
 * version directory), the url, how long the lookup took and when it was served.
 */
data class ResourceHitInfo(
    val packageId: String,
    val module: String,
    val url: String,
    val cost: Long,
    val time: Long,
)
