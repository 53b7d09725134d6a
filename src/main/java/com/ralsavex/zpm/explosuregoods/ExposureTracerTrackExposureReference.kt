/*
 * Exposes ExposureTracer.trackExposure as a zero-argument function value bound to one tracer.
 * Invoking it runs the tracking pass, unless a PatchProxy patch claims the call.
 */
package com.ralsavex.zpm.explosuregoods

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.FunctionReferenceImpl

class ExposureTracerTrackExposureReference(exposureTracer: ExposureTracer) :
    FunctionReferenceImpl(0, exposureTracer, ExposureTracer::class.java, "trackExposure", "trackExposure()V", 0), Function0<Any?> {
    override fun invoke(): Any? {
        val patch = changeQuickRedirect
        // The unpatched branch yields Unit, since trackExposure returns nothing.
        return if (patch != null && PatchProxy.isSupport(arrayOf(), this, patch, false, 14252, arrayOf<Class<*>>(), Void.TYPE)) PatchProxy.accessDispatch(arrayOf(), this, patch, false, 14252, arrayOf<Class<*>>(), Void.TYPE) else (this.receiver as ExposureTracer).trackExposure()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
