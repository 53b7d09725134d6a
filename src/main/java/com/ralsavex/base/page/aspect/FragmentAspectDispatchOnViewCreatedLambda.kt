/*
 * Wraps a fragment's view-created event, meaning the fragment, its view and its saved state (which
 * may be null), as a one-argument function applied to one FragmentLifecycleListener per call. All
 * three values are fixed at construction and passed to the listener's hook in that order.
 */
package com.ralsavex.base.page.aspect

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import page.res.FragmentLifecycleListener
import kotlin.jvm.internal.Lambda

internal class FragmentAspectDispatchOnViewCreatedLambda(
        private val fragment: Fragment,
        private val view: View,
        private val savedInstanceState: Bundle?
) : Lambda<Unit>(1), Function1<FragmentLifecycleListener, Unit> {
    override fun invoke(p1: FragmentLifecycleListener) {
        // A patch loaded into this class's own redirect can take over the whole invoke, and then
        // the listener's hook is never reached.
        if (PatchProxy.proxy(arrayOf<Any?>(p1), this, changeQuickRedirect, false, 413,
                        arrayOf<Class<*>>(FragmentLifecycleListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // The listener's view-created hook does nothing unless a Robust patch replaces it
        PatchProxy.proxy(arrayOf<Any?>(fragment, view, savedInstanceState), p1, FragmentLifecycleListener.changeQuickRedirect, false,
                424, arrayOf<Class<*>>(Fragment::class.java, View::class.java, Bundle::class.java), Void.TYPE)
    }

    companion object {
        // Robust hot-fix redirect, set when a patch is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
