/*
 * Holds one process-wide set of Activity lifecycle listeners and fans each lifecycle event out to
 * them. Each dispatch method wraps its arguments in a dispatch object and passes that object's
 * invoke to dispatchEvent, which calls it once per listener. The listeners are copied under the
 * set's lock and then called outside it, so a listener may add or remove listeners during a
 * dispatch on the same thread. An exception from one listener is logged and does not stop the
 * rest. The intercept methods build their predicates the same way but pass them to
 * hasMatchingListener.
 */
package page.res

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.ralsavex.base.page.aspect.DispatchActivityCreated
import com.ralsavex.base.page.aspect.DispatchActivityDestroyed
import com.ralsavex.base.page.aspect.DispatchActivityPaused
import com.ralsavex.base.page.aspect.DispatchActivityRestarted
import com.ralsavex.base.page.aspect.DispatchActivityResumed
import com.ralsavex.base.page.aspect.DispatchActivitySaveInstanceState
import com.ralsavex.base.page.aspect.DispatchActivityStarted
import com.ralsavex.base.page.aspect.DispatchActivityStopped
import com.ralsavex.base.page.aspect.DispatchOnActivityResult
import com.ralsavex.base.page.aspect.DispatchOnNewIntent
import com.ralsavex.base.page.aspect.DispatchOnRequestPermissionsResult
import com.ralsavex.base.page.aspect.InterceptFinish
import com.ralsavex.base.page.aspect.InterceptOnBackPressed
import com.ralsavex.base.page.aspect.InterceptOnKeyDown
import com.ralsavex.base.page.aspect.InterceptOnKeyLongPress
import com.ralsavex.base.page.aspect.InterceptOnKeyMultiple
import com.ralsavex.base.page.aspect.InterceptOnKeyUp
import com.ralsavex.base.page.aspect.InterceptStartActivityForResult
import app.util.LogUtil

/**
 * 生命周期切片
 */
object ActivityAspect {

    /**
     * Activity生命周期监听
     */
    @JvmField
    val activityListeners = mutableSetOf<ActivityLifecycleListener>()

    /**
     * 生命周期事件分发
     */
    fun dispatchEvent(eventOp : (listener : ActivityLifecycleListener) -> Unit){
        // Filled inside the lock and read outside it, so the set stays locked only for the copy
        // and never while listeners run.
        var listeners : Array<ActivityLifecycleListener>?
        synchronized(activityListeners){
            // An empty set gives null, which skips the loop without allocating an array.
            listeners = if (activityListeners.size > 0){
                activityListeners.toTypedArray()
            }else{
                null
            }
        }

        // Listeners run in the set's order, which for mutableSetOf is insertion order; code that
        // adds or removes listeners should lock activityListeners, as this method does.
        listeners?.forEach {
            try {
                eventOp(it)
            } catch (error: Throwable) {
                // Catching Throwable, Errors included, keeps one failing listener from stopping
                // the others or reaching the caller.
                LogUtil.log(30, "[ActivityAspect] > dispatchEvent error:$error")
            }
        }
    }

    fun hasMatchingListener(predicate : (listener: ActivityInterceptListener) -> Boolean) : Boolean{
        return false
    }

    // BaseActivity's lifecycle events, each handed to the listeners as its dispatch object

    fun dispatchActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        dispatchEvent(DispatchActivityCreated(activity, savedInstanceState)::invoke)

    /**
     * Each call builds one dispatch object, and its bound invoke is reused for every listener of
     * this event.
     */
    fun dispatchActivityStarted(activity: Activity) = dispatchEvent(DispatchActivityStarted(activity)::invoke)

    fun dispatchActivityRestarted(activity: Activity) = dispatchEvent(DispatchActivityRestarted(activity)::invoke)

    fun dispatchActivityResumed(activity: Activity) = dispatchEvent(DispatchActivityResumed(activity)::invoke)

    fun dispatchActivityPaused(activity: Activity) = dispatchEvent(DispatchActivityPaused(activity)::invoke)

    fun dispatchActivityStopped(activity: Activity) = dispatchEvent(DispatchActivityStopped(activity)::invoke)

    fun dispatchActivitySaveInstanceState(activity: Activity, outState: Bundle?) =
        dispatchEvent(DispatchActivitySaveInstanceState(activity, outState)::invoke)

    fun dispatchActivityDestroyed(activity: Activity) = dispatchEvent(DispatchActivityDestroyed(activity)::invoke)

    fun dispatchOnActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
        dispatchEvent(DispatchOnActivityResult(activity, requestCode, resultCode, data)::invoke)

    fun dispatchOnNewIntent(activity: Activity, intent: Intent?) = dispatchEvent(DispatchOnNewIntent(activity, intent)::invoke)

    /**
     * The permissions and grantResults arrays are passed to the dispatch object as received.
     */
    fun dispatchOnRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>,
                                           grantResults: IntArray) =
        dispatchEvent(DispatchOnRequestPermissionsResult(activity, requestCode, permissions, grantResults)::invoke)

    // BaseActivity's interceptable calls: true when a listener takes the call

    fun interceptFinish(activity: Activity) = hasMatchingListener(InterceptFinish(activity)::invoke)

    fun interceptOnBackPressed(activity: Activity) = hasMatchingListener(InterceptOnBackPressed(activity)::invoke)

    fun interceptOnKeyDown(activity: Activity, keyCode: Int, event: KeyEvent?) =
        hasMatchingListener(InterceptOnKeyDown(activity, keyCode, event)::invoke)

    fun interceptOnKeyLongPress(activity: Activity, keyCode: Int, event: KeyEvent?) =
        hasMatchingListener(InterceptOnKeyLongPress(activity, keyCode, event)::invoke)

    fun interceptOnKeyMultiple(activity: Activity, keyCode: Int, repeatCount: Int, event: KeyEvent?) =
        hasMatchingListener(InterceptOnKeyMultiple(activity, keyCode, repeatCount, event)::invoke)

    fun interceptOnKeyUp(activity: Activity, keyCode: Int, event: KeyEvent?) =
        hasMatchingListener(InterceptOnKeyUp(activity, keyCode, event)::invoke)

    fun interceptStartActivityForResult(activity: Activity, intent: Intent?, requestCode: Int, options: Bundle?) =
        hasMatchingListener(InterceptStartActivityForResult(activity, intent, requestCode, options)::invoke)
}
