/*
 * Wraps a fragment's startActivity call, meaning the fragment, intent and options, as a
 * one-argument function that asks one FragmentInterceptListener whether to intercept and returns
 * that Boolean. It checks in the same order as the for-result variant, which also takes a request
 * code: its own redirect first, then the listener's hook.
 */
package com.ralsavex.base.page.aspect

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import page.res.FragmentInterceptListener
import kotlin.jvm.internal.Lambda

internal class FragmentAspectInterceptStartActivityLambda(
        private val fragment: Fragment,
        private val intent: Intent?,
        private val options: Bundle?
) : Lambda<Boolean>(1), Function1<FragmentInterceptListener, Boolean> {
    override fun invoke(p1: FragmentInterceptListener): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(p1), this, changeQuickRedirect, false, 417,
                arrayOf<Class<*>>(FragmentInterceptListener::class.java), Boolean::class.javaObjectType)
        if (result.isSupported) {
            // The redirect lives in the companion, so a patch here answers for all instances.
            return result.result as Boolean
        }
        // The interceptor never intercepts unless a Robust patch replaces its hook
        val interceptResult = PatchProxy.proxy(arrayOf<Any?>(fragment, intent, options), p1,
                FragmentInterceptListener.changeQuickRedirect, false, 444,
                arrayOf<Class<*>>(Fragment::class.java, Intent::class.java, Bundle::class.java),
                java.lang.Boolean.TYPE)
        // A null intent or options is forwarded as is. Only a supported result replaces the
        // default of false.
        return if (interceptResult.isSupported) interceptResult.result as Boolean else false
    }

    companion object {
        // Robust hot-fix redirect, set when a patch is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
