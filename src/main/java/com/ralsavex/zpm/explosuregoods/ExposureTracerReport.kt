/*
 * Reports one set of trace parameters for a tracer. It copies the map, writes it to the tracer's
 * logger, then sends it through ABReporter under "explosureGoods" with the tracer's pageName,
 * which may still be null.
 */
package com.ralsavex.zpm.explosuregoods

import app.tracking2.ABReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ExposureTracerReport(private val tracer: ExposureTracer) : (Map<String, String>) -> Unit {

    override fun invoke(traceParams: Map<String, String>) {
        val patch = changeQuickRedirect
        if (patch != null && PatchProxy.isSupport(arrayOf<Any>(traceParams), this, patch, false, 14270, arrayOf<Class<*>>(Map::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(traceParams), this, patch, false, 14270, arrayOf<Class<*>>(Map::class.java), Void.TYPE)
        } else {
            // The copy is a mutable HashMap detached from the caller's map.
            val it: MutableMap<String, String> = HashMap(traceParams)
            tracer.logger.onPageChanged("traceExposure explosureGoods $it")
            ABReporter.report("explosureGoods", tracer.pageName, it)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
