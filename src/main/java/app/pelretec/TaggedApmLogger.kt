package app.pelretec

import app.util.LogUtil

/**
 * APM logger bound to one tag. Each entry is an event name with key/value pairs given in turn
 * (an array among them is spread); entries go to the app log as "[tag] event k=v ...".
 */
class TaggedApmLogger(val tag: String) {

    fun report(event: String, vararg keyValues: Any?) = write(20, "report", event, keyValues)

    fun trace(event: String, vararg keyValues: Any?) = write(10, "trace", event, keyValues)

    fun logInfo(event: String, vararg keyValues: Any?) = write(20, "info", event, keyValues)

    fun logWarn(event: String, params: Map<String, String?>) =
        write(30, "warn", event, params.flatMap { listOf(it.key, it.value) }.toTypedArray())

    private fun write(level: Int, kind: String, event: String, keyValues: Array<out Any?>) {
        val flat = keyValues.flatMap { if (it is Array<*>) it.toList() else listOf(it) }
        val sb = StringBuilder("[").append(tag).append("] ").append(kind).append(' ').append(event)
        var i = 0
        while (i < flat.size) {
            sb.append(' ').append(flat[i]).append('=').append(flat.getOrNull(i + 1))
            i += 2
        }
        LogUtil.log(level, sb.toString())
    }
}
