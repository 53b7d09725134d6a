package lib.core.module.apm.logger

import app.pelretec.TaggedApmLogger

/**
 * An APM logger that tags its entries with this string.
 */
fun String.asApmLogger(): TaggedApmLogger = TaggedApmLogger(this)
