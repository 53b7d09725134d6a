/*
 * A second function value bound to ExposureTracer.onExposure, built like the first but with its
 * own PatchProxy constants. Invoking it forwards the item to the tracer's pending set when no
 * patch applies, or to accessDispatch when isSupport agrees.
 */
package com.ralsavex.zpm.explosuregoods

import app.base.zpm.exposure.ItemExposureData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.FunctionReferenceImpl

class ExposureTracerOnExposureSecondReference(exposureTracer: ExposureTracer) :
    FunctionReferenceImpl(1, exposureTracer, ExposureTracer::class.java, "onExposure", "onExposure(Lcom/ralsavex/zpm/explosuregoods/ItemExposureData;)V", 0), Function1<ItemExposureData, Any?> {
    override fun invoke(p1: ItemExposureData): Any? {
        val patch = changeQuickRedirect
        // Without a patch the result is Unit from onExposure.
        return if (patch != null && PatchProxy.isSupport(arrayOf<Any>(p1), this, patch, false, 14258, arrayOf<Class<*>>(ItemExposureData::class.java), Void.TYPE)) PatchProxy.accessDispatch(arrayOf<Any>(p1), this, patch, false, 14258, arrayOf<Class<*>>(ItemExposureData::class.java), Void.TYPE) else (this.receiver as ExposureTracer).onExposure(p1)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
