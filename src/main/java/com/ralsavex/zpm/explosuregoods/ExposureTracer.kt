/*
 * Collects item exposure records in a lazily created HashSet and gates reporting on the enable
 * flag. onExposure adds to the set and onIntercept reports whether an equal record is already
 * there. trackExposure returns early when the flag is false or nothing is pending. Otherwise it
 * fills pageName once and looks up the page query for the current activity.
 */
package com.ralsavex.zpm.explosuregoods

import app.info.locator.AppContext
import app.base.zpm.exposure.ItemExposureData
import com.ralsavex.zpm.ZPMManager

class ExposureTracer {
    var pageName: String? = null

    val logger by lazy(ExposureTracerLoggerInit)

    var enable = false

    val pendingExposures by lazy(ExposureTracerPendingExposuresInit)

    /**
     * HashSet equality means an equal ItemExposureData added twice is kept only once.
     */
    fun onExposure(data: ItemExposureData) {
        pendingExposures += data
    }

    fun onIntercept(data: ItemExposureData): Boolean {
        return if (pendingExposures.contains(data)) true
        else false
    }

    fun trackExposure() {
        if (!enable || pendingExposures.isNullOrEmpty()) {
            return
        }
        // The page name is taken from the first page of the current activity when not set yet.
        if (pageName == null) {
            pageName = ZPMManager
                .findActivityPages(AppContext.getCurrentActivity())
                ?.firstPage
                ?.pageId
        }
        val activity = AppContext.getCurrentActivity()
        val pageQuery = ZPMManager.findPageTracker(activity, ZPMManager.findActivityPages(activity)?.firstPage?.payload)?.pageQuery
        // Both outcomes end with an exception.
        if (!pageQuery.isNullOrEmpty()) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }
}
