package app.offline

/**
 * How long showing a skeleton took and when it was shown.
 */
data class PerfRecord(val cost: Long, val time: Long)
