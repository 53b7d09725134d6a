/*
 * Wraps a fragment's startActivityForResult call as a one-argument function that asks one
 * FragmentInterceptListener whether to intercept, then returns that Boolean. The call's fragment,
 * intent, request code and options are its inputs. Two patch checks decide the answer in order:
 * this class's own redirect first, then the listener's hook.
 */
package com.ralsavex.base.page.aspect

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import page.res.FragmentInterceptListener
import kotlin.jvm.internal.Lambda

internal class FragmentAspectInterceptStartActivityForResultLambda(
        private val fragment: Fragment,
        private val intent: Intent?,
        private val requestCode: Int,
        private val options: Bundle?
) : Lambda<Boolean>(1), Function1<FragmentInterceptListener, Boolean> {
    override fun invoke(p1: FragmentInterceptListener): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(p1), this, changeQuickRedirect, false, 419,
                arrayOf<Class<*>>(FragmentInterceptListener::class.java), Boolean::class.javaObjectType)
        if (result.isSupported) {
            // The redirect lives in the companion, so a patch here answers for every instance and
            // every listener.
            return result.result as Boolean
        }
        // The interceptor never intercepts unless a Robust patch replaces its hook
        val interceptResult = PatchProxy.proxy(arrayOf<Any?>(fragment, intent, requestCode, options), p1,
                FragmentInterceptListener.changeQuickRedirect, false, 445,
                arrayOf<Class<*>>(Fragment::class.java, Intent::class.java, Integer.TYPE, Bundle::class.java),
                java.lang.Boolean.TYPE)
        // For example, with both redirects null this returns false. The request code travels boxed
        // in the argument array, while its declared type stays primitive int.
        return if (interceptResult.isSupported) interceptResult.result as Boolean else false
    }

    companion object {
        // Robust hot-fix redirect, set when a patch is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
