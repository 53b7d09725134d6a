package app.pelretec

/**
 * Static APM log entry point: an entry under a module tag, an event name and key/value pairs.
 */
object PelreTec {
    @JvmStatic
    fun logInfo(tag: String, event: String, vararg keyValues: Any?) =
        TaggedApmLogger(tag).logInfo(event, keyValues)
}
