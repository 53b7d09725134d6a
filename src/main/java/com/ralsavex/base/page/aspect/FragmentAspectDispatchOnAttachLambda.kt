package com.ralsavex.base.page.aspect

import android.content.Context
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import page.res.FragmentLifecycleListener
import kotlin.jvm.internal.Lambda

/**
 * Holds one attach event, fragment and context, and forwards it to the FragmentLifecycleListener that invoke
 * receives.
 */
internal class FragmentAspectDispatchOnAttachLambda(
        private val fragment: Fragment,
        private val context: Context
) : Lambda<Unit>(1), Function1<FragmentLifecycleListener, Unit> {
    override fun invoke(p1: FragmentLifecycleListener) {
        // This lambda's own redirect is checked first. When a patch supports the call, it replaces
        // the whole call and the listener is never reached.
        if (PatchProxy.proxy(arrayOf<Any?>(p1), this, changeQuickRedirect, false, 393,
                        arrayOf<Class<*>>(FragmentLifecycleListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // The listener's attach hook does nothing unless a Robust patch replaces it
        PatchProxy.proxy(arrayOf<Any?>(fragment, context), p1, FragmentLifecycleListener.changeQuickRedirect, false, 421,
                arrayOf<Class<*>>(Fragment::class.java, Context::class.java), Void.TYPE)
    }

    companion object {
        // Robust hot-fix redirect, set when a patch is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
