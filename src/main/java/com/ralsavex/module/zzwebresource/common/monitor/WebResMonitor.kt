/*
 * Holds one lazily created, insertion-ordered set of listeners for two events: a WebView ready
 * with its resource hit info, and a skeleton view ready with a performance record.
 */
package com.ralsavex.module.zzwebresource.common.monitor

import android.webkit.WebView
import app.offline.PerfRecord
import app.offline.ResourceHitInfo
import com.ralsavex.module.zzwebresource.ability.skeleton.widget.SkeletonView
import java.util.LinkedHashSet

object WebResMonitor {

    val listeners: Set<Listener> by lazy { LinkedHashSet<Listener>() }

    interface Listener {

        fun onWebViewReady(webView: WebView, hitInfo: ResourceHitInfo)

        fun onSkeletonReady(view: SkeletonView, perfRecord: PerfRecord)
    }

}
