package com.ralsavex.base.page.aspect

import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import page.res.FragmentLifecycleListener
import kotlin.jvm.internal.Lambda

/**
 * Holds only the fragment, and each call forwards it to the stop hook of the FragmentLifecycleListener passed in.
 */
internal class FragmentAspectDispatchOnStopLambda(
        private val fragment: Fragment
) : Lambda<Unit>(1), Function1<FragmentLifecycleListener, Unit> {
    override fun invoke(p1: FragmentLifecycleListener) {
        // When this lambda's own redirect reports support, the patch handles the call and the
        // listener is bypassed.
        if (PatchProxy.proxy(arrayOf<Any?>(p1), this, changeQuickRedirect, false, 411,
                        arrayOf<Class<*>>(FragmentLifecycleListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // The listener's stop hook does nothing unless a Robust patch replaces it
        PatchProxy.proxy(arrayOf<Any?>(fragment), p1, FragmentLifecycleListener.changeQuickRedirect, false, 430,
                arrayOf<Class<*>>(Fragment::class.java), Void.TYPE)
    }

    companion object {
        // Robust hot-fix redirect, set when a patch is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
