package com.ralsavex.base.page.aspect

import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import page.res.FragmentLifecycleListener
import kotlin.jvm.internal.Lambda

/**
 * The hidden value is captured at construction. A later invoke forwards that stored value, not the
 * fragment's current state.
 */
internal class FragmentAspectDispatchOnHiddenChangedLambda(
        private val fragment: Fragment,
        private val hidden: Boolean
) : Lambda<Unit>(1), Function1<FragmentLifecycleListener, Unit> {
    override fun invoke(p1: FragmentLifecycleListener) {
        // This lambda's redirect is checked first. When a patch supports the call, the listener is
        // skipped and hidden is not forwarded.
        if (PatchProxy.proxy(arrayOf<Any?>(p1), this, changeQuickRedirect, false, 403,
                        arrayOf<Class<*>>(FragmentLifecycleListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // The listener's hidden-changed hook does nothing unless a Robust patch replaces it;
        // Robust passes the boolean boxed as a byte
        PatchProxy.proxy(arrayOf<Any?>(fragment, (if (hidden) 1 else 0).toByte()), p1, FragmentLifecycleListener.changeQuickRedirect,
                false, 425, arrayOf<Class<*>>(Fragment::class.java, java.lang.Boolean.TYPE), Void.TYPE)
    }

    companion object {
        // Robust hot-fix redirect, set when a patch is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
