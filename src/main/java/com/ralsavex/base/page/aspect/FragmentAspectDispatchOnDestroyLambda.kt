package com.ralsavex.base.page.aspect

import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import page.res.FragmentLifecycleListener
import kotlin.jvm.internal.Lambda

/**
 * Holds only the fragment. Each invoke forwards it to the destroy hook of the FragmentLifecycleListener that
 * invoke receives.
 */
internal class FragmentAspectDispatchOnDestroyLambda(
        private val fragment: Fragment
) : Lambda<Unit>(1), Function1<FragmentLifecycleListener, Unit> {
    override fun invoke(p1: FragmentLifecycleListener) {
        // Checked before the listener call. When a patch supports this call, the listener is never
        // reached.
        if (PatchProxy.proxy(arrayOf<Any?>(p1), this, changeQuickRedirect, false, 397,
                        arrayOf<Class<*>>(FragmentLifecycleListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // The listener's destroy hook does nothing unless a Robust patch replaces it
        PatchProxy.proxy(arrayOf<Any?>(fragment), p1, FragmentLifecycleListener.changeQuickRedirect, false, 432,
                arrayOf<Class<*>>(Fragment::class.java), Void.TYPE)
    }

    companion object {
        // Robust hot-fix redirect, set when a patch is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
