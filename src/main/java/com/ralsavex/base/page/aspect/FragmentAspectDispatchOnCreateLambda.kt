/*
 * Wraps a fragment's create event, meaning the fragment and its saved state, as a one-argument
 * function that a caller can apply to each FragmentLifecycleListener in turn. Both values are
 * fixed at construction, so one instance can be reused for every listener.
 */
package com.ralsavex.base.page.aspect

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import page.res.FragmentLifecycleListener
import kotlin.jvm.internal.Lambda

internal class FragmentAspectDispatchOnCreateLambda(
        private val fragment: Fragment,
        private val savedInstanceState: Bundle?
) : Lambda<Unit>(1), Function1<FragmentLifecycleListener, Unit> {
    override fun invoke(p1: FragmentLifecycleListener) {
        // When a loaded patch claims this invoke, the patch runs in place of the forward below.
        if (PatchProxy.proxy(arrayOf<Any?>(p1), this, changeQuickRedirect, false, 395,
                        arrayOf<Class<*>>(FragmentLifecycleListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // The listener's create hook does nothing unless a Robust patch replaces it
        PatchProxy.proxy(arrayOf<Any?>(fragment, savedInstanceState), p1, FragmentLifecycleListener.changeQuickRedirect, false, 423,
                arrayOf<Class<*>>(Fragment::class.java, Bundle::class.java), Void.TYPE)
    }

    companion object {
        // Robust hot-fix redirect, set when a patch is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
