/*
 * Creates the backing set for ExposureTracer.pendingExposures on first access. A PatchProxy patch
 * may supply the set when one applies. Otherwise it returns a fresh empty HashSet.
 */
package com.ralsavex.zpm.explosuregoods

import app.base.zpm.exposure.ItemExposureData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ExposureTracerPendingExposuresInit : () -> HashSet<ItemExposureData> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): HashSet<ItemExposureData> {
        val patch = changeQuickRedirect
        return if (patch != null && PatchProxy.isSupport(arrayOfNulls(0), this, patch, false, 14266, arrayOf<Class<*>>(), HashSet::class.java)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, patch, false, 14266, arrayOf<Class<*>>(), HashSet::class.java) as HashSet<ItemExposureData>
        } else {
            // Each call makes a new set, and lazy keeps a single one per tracer.
            HashSet<ItemExposureData>()
        }
    }
}
