/*
 * Keeps the shared page state in PageStackAbility up to date from activity lifecycle events: a
 * creation number per live activity, the activity currently resumed, and removal of destroyed
 * activities from activityStacks and webPageMap. Started, stopped and save-state events do nothing
 * beyond the PatchProxy check.
 */
package app.webview.ability2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.common.ability.app.callback.PageStackAbility

class PageStackCallbacks : Application.ActivityLifecycleCallbacks {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, savedInstanceState), this, changeQuickRedirect, false, 7618, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // The counter is raised before it is stored and never lowered, so later activities get
        // larger numbers. If A and B get 1 and 2, destroying A leaves B at 2 and a new activity C
        // gets 3.
        PageStackAbility.counter++
        PageStackAbility.activityStacks[activity] = PageStackAbility.counter
    }

    override fun onActivityStarted(activity: Activity): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 7619, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun onActivityResumed(activity: Activity): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 7620, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            return
        }
        PageStackAbility.topResumedActivity = activity
    }

    override fun onActivityPaused(activity: Activity): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 7621, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            return
        }
        // Cleared only when the paused activity is still the one recorded, so a late pause of an
        // older activity does not erase one that resumed after it.
        if (PageStackAbility.topResumedActivity == activity) {
            PageStackAbility.topResumedActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 7622, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, outState), this, changeQuickRedirect, false, 7623, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun onActivityDestroyed(activity: Activity): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 7624, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
            return
        }
        // Dropping the activity from both maps stops them from keeping destroyed activities.
        PageStackAbility.activityStacks.remove(activity)
        PageStackAbility.webPageMap.remove(activity)
    }
}
