/*
 * Prerenders one web template offscreen: run builds a WebContainerLayout on a
 * MutableContextWrapper of the application context, attaches it, moves it to resumed, exposes a
 * zzPreRender JavaScript bridge and loads the template's render URL. Completion is a race between
 * the page calling viewCreated and a timeout coroutine, settled by the timedOut and completed
 * flags and by cancelling renderJob. Success pushes the paused container into templatePool.
 * Failure bumps a per-template count in failCountPool, which leads to a one-second retry through
 * the queue or, at the limit, to the blacklist; a full blacklist disables prerendering.
 */
package com.ralsavex.module.webview.prerender

import android.content.Context
import android.content.MutableContextWrapper
import android.os.SystemClock
import android.view.ViewGroup
import android.webkit.JavascriptInterface

import androidx.annotation.MainThread

import com.ralsavex.module.webview.container.widget.WebContainerLayout

import app.web.prerender.PrerenderBridge
import app.web.prerender.PrerenderPool
import app.web.prerender.PrerenderReporter
import app.web.prerender.PrerenderRequest
import app.web.prerender.PrerenderViewAdapter
import app.web.prerender.TemplateHolder
import app.web.prerender.WebContainerHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

internal class PrerenderJob(
    private val applicationContext: Context,
    private val queue: IdleJobQueue,
    private val index: Int,
    private val templateModel: TemplateModel,
    private val templatePool: TemplatePool,
    private val templateBlackPool: PrerenderPool<TemplateHolder>,
    private val failCountPool: PrerenderPool<TemplateHolder>,
    private val timeoutMillis: Long,
    private val templateFailMaxCount: Int,
    private val templateBlackPoolMaxCount: Int
) {

    /**
     * The elapsed-nanos suffix is fixed at construction, so log lines from different job instances
     * can be told apart.
     */
    private val logTag = "WebPrerender#PrerenderJob#${SystemClock.elapsedRealtimeNanos()}"

    /**
     * Set by the timeout coroutine and checked by viewCreated, so a report arriving after the
     * timeout is dropped.
     */
    private val timedOut = AtomicBoolean(false)
    /**
     * Set on success and in onPrerenderFailed, so whichever of the bridge call or the timer comes
     * second does nothing; both flags are cleared before a retry because the same instance is
     * re-enqueued.
     */
    private val completed = AtomicBoolean(false)
    /**
     * Holds the pending timeout coroutine; both viewCreated and the coroutine itself set it back
     * to null.
     */
    private var renderJob: Job? = null

    private var startTime: Long = 0
    /**
     * Set from outside the class; if never assigned it stays 0, and totalTimeCost then equals the
     * current epoch milliseconds.
     */
    var totalStartTime: Long = 0

    /**
     * Returns once the URL is loaded and the timer is scheduled, not when rendering ends; the
     * outcome arrives later through onComplete, except when attach fails, where the failure path
     * runs before returning.
     */
    suspend fun run(onComplete: () -> Unit) {
        PrerenderLogger.logDebug(logTag,
            "prerender_job_start, template=$templateModel " +
                    "timeoutMillis=$timeoutMillis " +
                    "templateFailMaxCount=$templateFailMaxCount " +
                    "templateBlackPoolMaxCount=$templateBlackPoolMaxCount")

        startTime = System.currentTimeMillis()
        // The wrapper allows the view's base context to be replaced through setBaseContext without
        // recreating the view.
        val prerenderContext = MutableContextWrapper(applicationContext)
        val webContainer = WebContainerLayout(prerenderContext).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        delay(1L)

        val prerenderJsInterface = object {
            @JavascriptInterface
            fun viewCreated(resultUrl: String) {
                // JavascriptInterface methods are invoked on a WebView background thread, so the
                // handling moves to the main dispatcher, where the timer and onPrerenderFailed
                // also run.
                GlobalScope.launch(Dispatchers.Main) {
                    // the page reported back, so the pending timeout job is no longer needed
                    renderJob?.takeIf { it.isCompleted.not() && it.isCancelled.not() }?.let {
                        PrerenderLogger.logDebug(logTag,
                            "prerender_cancel_timeout_job, template=$templateModel")
                        it.cancel()
                    }
                    renderJob = null

                    if (timedOut.get()) {
                        PrerenderLogger.logError(logTag,
                            "prerender_viewCreated_timeout, resultUrl=$resultUrl")
                        return@launch
                    }

                    if (completed.get()) {
                        PrerenderLogger.logError(logTag,
                            "prerender_viewCreated_duplicated, resultUrl=$resultUrl")
                        return@launch
                    }

                    PrerenderLogger.logDebug(logTag, "prerender_viewCreated, resultUrl=$resultUrl")

                    // The only validity check is that java.net.URL accepts the string; a relative
                    // value such as "/page" throws for lack of a protocol and goes to
                    // onPrerenderFailed.
                    if (runCatching { URL(resultUrl) }.isSuccess) {
                        // Called before the pool push, so the caller is notified even when the
                        // container is not kept.
                        onComplete()

                        val endTime = System.currentTimeMillis()
                        val renderTimeCost = endTime - startTime
                        val totalTimeCost = endTime - totalStartTime

                        PrerenderLogger.logDebug(logTag, "prerender_completed, " +
                            "template=$templateModel " +
                            "renderTime=$renderTimeCost " +
                            "totalTime=$totalTimeCost")

                        PrerenderReporter.reporter.trace("renderTime", mutableMapOf(
                            "originalUrl" to templateModel.templateOriginalUrl,
                            "renderTimeCostMs" to "$renderTimeCost",
                            "totalTimeCostMs" to "$totalTimeCost"))

                        completed.set(true)

                        // A successful render clears any earlier fail count for this template.
                        failCountPool.filter(RemoveFailCountFilter(templateModel)).forEach { failCountPool.removeItem(it) }

                        // If prerendering was turned off meanwhile, the finished container is not
                        // stored; syncLifecycle is applied to it instead.
                        if (WebPrerender.isPrerenderAvailable().not()) {
                            WebContainerHelper.instance.syncLifecycle(webContainer)
                            return@launch
                        }

                        val prerenderRequest = PrerenderRequest(index, templateModel, webContainer, startTime, endTime)
                        // A false result means the request was not stored; an exception is then
                        // reported and the container goes through syncLifecycle.
                        val templatePoolSuccess = templatePool.push(prerenderRequest)

                        if (templatePoolSuccess) {
                            PrerenderLogger.logDebug(logTag,
                                "prerender_completed_add_template_success, template=$templateModel")
                            // A stored container is paused and stopped so it stays idle until it
                            // is taken from the pool.
                            webContainer.dispatchPause()
                            webContainer.onStop()
                            WebPrerenderCallbacks.dispatchEnd()
                        } else {
                            PrerenderLogger.logError(logTag,
                                "prerender_completed_add_template_fail, template=$templateModel")
                            PrerenderReporter.reporter.reportRenderException(templateModel.templateOriginalUrl,
                                renderTimeCost, totalTimeCost, "\u6a21\u7248\u6c60\u5bb9\u91cf\u4e0d\u8db3")
                            WebContainerHelper.instance.syncLifecycle(webContainer)
                        }
                    } else {
                        onPrerenderFailed(webContainer, "resultUrl\u4e0d\u5408\u6cd5:$resultUrl", onComplete)
                    }
                }
            }
        }

        webContainer.attachHost(PrerenderBridge(), null, null, PrerenderViewAdapter(), null, false)
        // If attaching fails, the failure path runs right away and no URL is loaded or timer
        // started.
        if (webContainer.attachedHost.not()) {
            onPrerenderFailed(webContainer, "Web\u5bb9\u5668attach\u5931\u8d25", onComplete)
            return
        }

        delay(1L)

        // Create, start and resume are dispatched in lifecycle order before the page loads.
        webContainer.dispatchCreate()
        webContainer.dispatchStart()
        webContainer.dispatchResume()

        // Registered before loading so the page can call zzPreRender.viewCreated; if webView is
        // null no bridge exists and only the timeout can end the attempt.
        webContainer.webView?.addJavascriptInterface(prerenderJsInterface, "zzPreRender")

        val renderUrl = templateModel.templateRenderUrl
        PrerenderLogger.logDebug(logTag, "prerender_load_url, url=$renderUrl")
        webContainer.bindArgumentsLoadUrl(renderUrl, null, false)

        // fail the job if the page does not report back within timeoutMillis
        renderJob = GlobalScope.launch(Dispatchers.Main) {
            // timedOut is set even if the render already completed, but failure handling runs only
            // when completed is still false.
            delay(timeoutMillis)
            timedOut.set(true)
            if (completed.get().not()) {
                PrerenderLogger.logError(logTag,
                    "prerender_timeout, renderUrl=${templateModel.templateRenderUrl}")
                onPrerenderFailed(webContainer, "\u6e32\u67d3\u8d85\u65f6", onComplete)
            }
            renderJob = null
        }
    }

    @MainThread
    private fun onPrerenderFailed(container: WebContainerLayout,
                                  errorMessage: String, onFinish: () -> Unit) {
        // onFinish runs first, then completed is set, so a later viewCreated or timer firing
        // returns early.
        onFinish()

        completed.set(true)
        WebContainerHelper.instance.syncLifecycle(container)

        // With prerendering disabled, failures are neither counted nor retried.
        if (WebPrerender.isPrerenderAvailable().not()) {
            PrerenderLogger.logError(logTag,
                "prerender_failed, prerender disabled, template=$templateModel")
            return
        }

        val currentTime = System.currentTimeMillis()
        val renderTimeCost = currentTime - startTime
        val totalTimeCost = currentTime - totalStartTime
        PrerenderReporter.reporter.reportRenderException(templateModel.templateOriginalUrl,
            renderTimeCost, totalTimeCost, errorMessage)

        // The fail count lives in the holder's index field and starts at 0 for a holder created on
        // first failure; with templateFailMaxCount = 3, counts 1 and 2 retry and count 3
        // blacklists.
        val failTemplateHolder =
            failCountPool.filter(GetByTemplateFilter(templateModel)).firstOrNull()
                ?: TemplateHolder(templateModel).also { failCountPool.add(it) }
        failTemplateHolder.index += 1

        PrerenderLogger.logError(logTag, "prerender_failed, template=$templateModel " +
            "count=${failTemplateHolder.index} " +
            "message=$errorMessage")

        // retry after one second while the fail count is below the limit
        if (failTemplateHolder.index < templateFailMaxCount) {
            GlobalScope.launch(Dispatchers.Main) {
                delay(1000)
                // Flags are cleared before re-enqueueing because the queue receives this same job
                // instance.
                timedOut.set(false)
                completed.set(false)
                queue.enqueue(templateModel, this@PrerenderJob)
                PrerenderLogger.logDebug(logTag, "prerender_retry, template=$templateModel")
            }
            return
        }

        val originalUrl = templateModel.templateOriginalUrl
        PrerenderReporter.reporter.trace("pullIntoBlacklist", mutableMapOf("originalUrl" to originalUrl))

        // The holder is added only once per template, and dispatchStart fires only on that first
        // addition.
        if (templateBlackPool.isExistTemplate(templateModel).not()) {
            PrerenderLogger.logDebug(logTag, "prerender_in_black_pool, template=$templateModel")
            templateBlackPool.add(failTemplateHolder)
            WebPrerenderCallbacks.dispatchStart()
        }

        // too many blacklisted templates: turn prerendering off
        if (templateBlackPool.count() >= templateBlackPoolMaxCount) {
            PrerenderLogger.logDebug(logTag,
                "disable_prerender, blackPoolSize=${templateBlackPool.count()}")
            val failMaps = JSONObject().apply {
                templateBlackPool.filter { true }.forEach {
                    put(it.template.templateOriginalUrl, it.index.toString())
                }
            }
            PrerenderReporter.reporter.trace("failBackClose", mutableMapOf("map" to failMaps.toString()))
            WebPrerender.setEnabled(false)
        }
    }
}
