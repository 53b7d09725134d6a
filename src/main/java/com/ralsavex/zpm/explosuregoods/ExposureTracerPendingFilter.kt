/*
 * Function object over a tracer that maps a list of pending exposures to an optional map of string
 * parameters. Unless a PatchProxy patch handles the call, it checks the tracer reference when the
 * list is non-empty. It returns null for every input.
 */
package com.ralsavex.zpm.explosuregoods

import app.base.zpm.exposure.ItemExposureData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.Objects

class ExposureTracerPendingFilter(private val tracer: ExposureTracer) :
    (List<ItemExposureData>) -> Map<String, String>? {

    override fun invoke(pendingList: List<ItemExposureData>): Map<String, String>? {
        val patch = changeQuickRedirect
        return if (patch != null && PatchProxy.isSupport(arrayOf<Any>(pendingList), this, patch, false, 14268, arrayOf<Class<*>>(List::class.java), Map::class.java)) {
            PatchProxy.accessDispatch(arrayOf<Any>(pendingList), this, patch, false, 14268, arrayOf<Class<*>>(List::class.java), Map::class.java) as Map<String, String>?
        } else {
            if (pendingList.isNotEmpty()) {
                // This throws NullPointerException only if tracer is null. An empty list skips the
                // check entirely.
                Objects.requireNonNull(tracer)
            }
            null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
