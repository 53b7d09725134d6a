package app.core.lib.info.service.dispatch

import android.app.Activity

/**
 * An activity lifecycle listener registered with ServiceLocator.appEvents. Every callback does
 * nothing unless overridden. isFirstStart is true when the started activity is the only started
 * one (the app came to the front); isLastStop is true when no started activity is left.
 */
abstract class ActivityListener {

    open fun onActivityCreated(activity: Activity) {
    }

    open fun onActivityStarted(activity: Activity, isFirstStart: Boolean) {
    }

    open fun onActivityResumed(activity: Activity) {
    }

    open fun onActivityPaused(activity: Activity) {
    }

    open fun onActivityStopped(activity: Activity, isLastStop: Boolean) {
    }

    open fun onActivityDestroyed(activity: Activity) {
    }
}
