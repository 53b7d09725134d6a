/*
 * Exposes ExposureTracer.onIntercept as a one-argument function value bound to one tracer.
 * Invoking it tells whether an equal item is already pending. A PatchProxy patch may answer
 * instead when changeQuickRedirect is set and isSupport accepts the call.
 */
package com.ralsavex.zpm.explosuregoods

import app.base.zpm.exposure.ItemExposureData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.FunctionReferenceImpl

class ExposureTracerOnInterceptReference(exposureTracer: ExposureTracer) :
    FunctionReferenceImpl(1, exposureTracer, ExposureTracer::class.java, "onIntercept", "onIntercept(Lcom/ralsavex/zpm/explosuregoods/ItemExposureData;)Z", 0), Function1<ItemExposureData, Any?> {
    override fun invoke(p1: ItemExposureData): Any? {
        val patch = changeQuickRedirect
        // A patched result is cast to Boolean, so the patch must return a boxed Boolean or the
        // cast throws. The direct branch returns the tracer's membership test.
        return if (patch != null && PatchProxy.isSupport(arrayOf<Any>(p1), this, patch, false, 14248, arrayOf<Class<*>>(ItemExposureData::class.java), Boolean::class.javaObjectType)) {
            PatchProxy.accessDispatch(arrayOf<Any>(p1), this, patch, false, 14248, arrayOf<Class<*>>(ItemExposureData::class.java), Boolean::class.javaObjectType) as Boolean
        } else {
            (this.receiver as ExposureTracer).onIntercept(p1)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
