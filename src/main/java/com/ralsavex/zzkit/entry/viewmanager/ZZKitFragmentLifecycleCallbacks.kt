/*
 * Forwards fragment attach and detach events from a FragmentManager to every listener in
 * FragmentListeners.listeners. Each override first asks the patch proxy, and if it reports support
 * the override returns early, skipping both the superclass call and the listener loop. Otherwise
 * it calls super and then notifies each listener, passing only the fragment.
 */
package com.ralsavex.zzkit.entry.viewmanager

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import lib.kit.debugkit.entry.manager.FragmentListeners

class ZZKitFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
        if (PatchProxy.proxy(
                arrayOf(
                    fm,
                    fragment,
                    context
                ), this, changeQuickRedirect, false, 15682, arrayOf<Class<*>>(
                    FragmentManager::class.java,
                    Fragment::class.java, Context::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onFragmentAttached(fm, fragment, context)
        // The loop runs after super and notifies listeners in the collection's iteration order; a
        // listener that throws stops the ones after it from being called.
        for (onAttacheds in FragmentListeners.listeners) {
            onAttacheds.onAttached(fragment)
        }
    }

    override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
        if (PatchProxy.proxy(
                arrayOf(
                    fm,
                    fragment
                ), this, changeQuickRedirect, false, 15683, arrayOf<Class<*>>(
                    FragmentManager::class.java, Fragment::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onFragmentDetached(fm, fragment)
        // Detach reuses the same listener collection as attach and passes only the fragment.
        for (onDetached in FragmentListeners.listeners) {
            onDetached.onDetached(fragment)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
