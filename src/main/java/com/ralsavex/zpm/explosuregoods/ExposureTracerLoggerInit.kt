/*
 * Supplies the lazy initializer for ExposureTracer.logger. Unless a PatchProxy patch takes over,
 * it builds a TagLogger tagged "ExplosureGoods", typed as PageCallback.
 */
package com.ralsavex.zpm.explosuregoods

import app.tracking2.PageCallback
import app.tracking2.TagLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ExposureTracerLoggerInit : () -> PageCallback {

    /**
     * Because lazy caches the result, this runs at most once per tracer.
     */
    override fun invoke(): PageCallback {
        val patch = changeQuickRedirect
        return if (patch != null && PatchProxy.isSupport(arrayOfNulls(0), this, patch, false, 14264, arrayOf<Class<*>>(), PageCallback::class.java)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, patch, false, 14264, arrayOf<Class<*>>(), PageCallback::class.java) as PageCallback
        } else {
            TagLogger("ExplosureGoods")
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
