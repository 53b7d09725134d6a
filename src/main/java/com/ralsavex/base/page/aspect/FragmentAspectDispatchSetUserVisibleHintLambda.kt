package com.ralsavex.base.page.aspect

import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import page.res.FragmentLifecycleListener
import kotlin.jvm.internal.Lambda

/**
 * isVisibleToUser is captured at construction. Each invoke forwards that stored value, whatever
 * the fragment's state is by then.
 */
internal class FragmentAspectDispatchSetUserVisibleHintLambda(
        private val fragment: Fragment,
        private val isVisibleToUser: Boolean
) : Lambda<Unit>(1), Function1<FragmentLifecycleListener, Unit> {
    override fun invoke(p1: FragmentLifecycleListener) {
        // When this lambda's own redirect reports support, the patch handles the call and the
        // listener is skipped, so the flag is not forwarded.
        if (PatchProxy.proxy(arrayOf<Any?>(p1), this, changeQuickRedirect, false, 415,
                        arrayOf<Class<*>>(FragmentLifecycleListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // The listener's user-visible-hint hook does nothing unless a Robust patch replaces it;
        // Robust passes the boolean boxed as a byte
        PatchProxy.proxy(arrayOf<Any?>(fragment, (if (isVisibleToUser) 1 else 0).toByte()), p1,
                FragmentLifecycleListener.changeQuickRedirect, false, 428,
                arrayOf<Class<*>>(Fragment::class.java, java.lang.Boolean.TYPE), Void.TYPE)
    }

    companion object {
        // Robust hot-fix redirect, set when a patch is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
