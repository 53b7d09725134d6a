/*
 * Keeps the page-tracking state shared across the app as one singleton. When an activity is
 * created, activityListener gives it an empty PageStack and registers fragmentCallbacks on its
 * fragment manager, including nested fragments. Attaching a fragment hands it to PageTrackHelper
 * to register. Detaching it removes its PageBox from the owning activity's stack, along with its
 * tracking params and its entry in fragmentTimes. Views carry section and sort data in weak maps
 * keyed by the view.
 */
package com.ralsavex.zpm

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.tracking.abtest.ExtraRedirects
import app.tracking.appstart.ZpmPrefs
import app.tracking.exposure.PageUtils
import app.tracking2.PageBox
import app.tracking2.PageCommonParams
import app.tracking2.PageKey
import app.tracking2.PageStack
import app.tracking2.PageTrackHelper
import app.tracking2.ZpmLog
import com.ralsavex.huntersopentandard.common.app.BaseApp
import com.ralsavex.zpm.zpmshow.ZpmShow
import page.res.ActivityLifecycleListener
import java.util.LinkedList

object ZPMManager {
    private val activities = mutableListOf<Activity>()
    private val activityPages = hashMapOf<Activity, PageStack>()
    val pageTrackers = linkedMapOf<Any?, PageCommonParams>()
    val fragmentTimes = linkedMapOf<Any?, Long>()
    val pageRegistry = PageKey()

    val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
            PageTrackHelper.instance.registerPage(context as FragmentActivity, fragment)
        }

        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
            val activity = f.activity
            val pageInfo = PageTrackHelper.instance.findTrackAnnotation(f)
            if (activity != null && pageInfo != null) {
                ZpmLog.log("tryToDetachPage -> pageId:${pageInfo.id} pageLevel:${pageInfo.level} page:${f.javaClass.name}")
                // Drop the page from its activity's stack, then forget its tracking params
                findActivityPages(activity)?.pages?.remove(PageBox.create(pageInfo, f))
                removePageTracker(f)
            }
            // This runs even when the fragment has no track annotation or no activity, so a timing
            // entry never outlives its fragment.
            fragmentTimes.remove(f)
        }
    }

    // Base pages report each activity's creation: it gets its page stack and fragmentCallbacks
    // tracks its fragments; the stack goes with the activity. ZpmInitializer registers it.
    val activityListener = object : ActivityLifecycleListener() {
        override fun getOnActivityCreatedTask(activity: Activity, savedInstanceState: Bundle?) {
            // Each created activity starts with an empty stack, replacing any stack stored for the
            // same instance.
            activityPages[activity] = PageStack().apply { pages = LinkedList() }
            (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
        }

        override fun getOnActivityDestroyedTask(activity: Activity) {
            activityPages.remove(activity)
        }
    }

    // The running Application, as BaseApp holds it
    fun application(): Application = BaseApp.get()

    // region pages
    fun findPageTracker(f: Any?, key: Any?): PageCommonParams? {
        // The key is tried first and the fragment is only the fallback; with a null key this reads
        // whatever is stored under null before falling back to f.
        val data = pageTrackers[key] ?: pageTrackers[f]
        return data
    }

    fun findActivityPages(activity: Activity?): PageStack? {
        // A detached fragment with no activity yields null here, so the remove call in
        // onFragmentDetached is skipped.
        if (activity == null) return null
        return activityPages[activity]
    }

    fun removePageTracker(f: Any?): PageCommonParams? {
        if (f == null) return null
        // A null fragment returns null without touching the map, even though the linked map could
        // hold a null key.
        return pageTrackers.remove(f)
    }
    // endregion pages

    // region view positions: the section and sort index a page gives its views for click/exposure records
    val viewSectionIds = java.util.WeakHashMap<android.view.View, String>()
    /**
     * Weak keys let an entry disappear once its view is garbage-collected; setting a view again
     * overwrites its pair.
     */
    val viewSortIndexes = java.util.WeakHashMap<android.view.View, Pair<Int, String?>>()

    fun setSectionId(view: android.view.View, sectionId: String) {
        viewSectionIds[view] = sectionId
    }

    fun setSortIndex(view: android.view.View, sortIndex: Int, sortName: String?) {
        viewSortIndexes[view] = Pair(sortIndex, sortName)
    }
    // endregion view positions

    val appStartLazy = lazy { ZpmPrefs() }
    /**
     * Each object is built only on first access of value, then reused.
     */
    val zpmShowLazy = lazy { ZpmShow() }
    val exposureGoodsLazy = lazy { PageUtils() }
    val abTestLazy = lazy { ExtraRedirects() }
}
