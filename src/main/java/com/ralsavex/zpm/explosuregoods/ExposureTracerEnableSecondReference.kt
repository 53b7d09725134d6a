/*
 * Gives a second bound mutable reference to ExposureTracer.enable, built like the first but
 * passing its own constants to PatchProxy. Each accessor asks isSupport first and routes through
 * accessDispatch when a patch applies. Otherwise it reads or writes the receiver's flag.
 */
package com.ralsavex.zpm.explosuregoods

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0Impl

class ExposureTracerEnableSecondReference(p0: ExposureTracer) :
    MutablePropertyReference0Impl(p0, ExposureTracer::class.java, "enable", "getEnable()Z", 0) {
    override fun get(): Any? {
        val patch = changeQuickRedirect
        return if (patch != null && PatchProxy.isSupport(arrayOfNulls(0), this, patch, false, 14262, arrayOf<Class<*>>(), Any::class.java)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, patch, false, 14262, arrayOf<Class<*>>(), Any::class.java)
        } else {
            (this.receiver as ExposureTracer).enable
        }
    }

    /**
     * The value must be a Boolean, because the unpatched branch casts it before assigning and
     * would throw on anything else, including null.
     */
    override fun set(value: Any?) {
        val patch = changeQuickRedirect
        if (patch != null && PatchProxy.isSupport(arrayOf<Any?>(value), this, patch, false, 14263, arrayOf<Class<*>>(Any::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(value), this, patch, false, 14263, arrayOf<Class<*>>(Any::class.java), Void.TYPE)
        } else {
            (this.receiver as ExposureTracer).enable = value as Boolean
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
