/*
 * Coordinates prerendering of web pages around a remote config, a pool of rendered containers and
 * an idle-time job queue, all gated by an enabled flag. loadPrerenderConfigIfNeed fetches the
 * config and applyConfig stores it, switches the feature on or off, resizes the pool and prunes
 * stale permanent templates. It then queues the configured permanent templates and replays scene
 * requests parked while no config had succeeded. addTemplate checks blacklist, duplicates and pool
 * space before enqueuing a PrerenderJob. takeTemplate later moves a matching rendered layout out
 * of the pool to the container opening that url.
 */
package com.ralsavex.module.webview.prerender

import android.app.Application
import android.content.Context
import androidx.annotation.MainThread
import androidx.annotation.RestrictTo
import androidx.fragment.app.FragmentActivity
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import app.webview.ui.WebContainerPrefs
import app.web.prerender.ManualScene
import app.web.prerender.PageShowScene
import app.web.prerender.PrerenderBase
import app.web.prerender.PrerenderPool
import app.web.prerender.PrerenderReporter
import app.web.prerender.PrerenderState
import app.web.prerender.PrerenderRequest as TemplateCache
import app.web.prerender.PrerenderApi
import app.web.prerender.TemplateHolder
import app.web.prerender.WebContainerHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object WebPrerender {
    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    private val idleJobQueue: IdleJobQueue by lazy { IdleJobQueue() }
    /**
     * Starts with room for 5 entries; applyConfig resizes it to the configured maximum.
     */
    private val templatePool: TemplatePool by lazy { TemplatePool(5) }
    /**
     * Holds scene requests made before a config has loaded successfully; the activity is weakly
     * held, so a replayed entry may carry a null activity.
     */
    private val pendingScenePrerender: PrerenderPool<Pair<WeakReference<FragmentActivity>, PrerenderBase>> by lazy { PrerenderPool(5) }
    private val templateBlackPool: PrerenderPool<TemplateHolder> by lazy { PrerenderPool(1000) }
    private val prerenderFailCountPool: PrerenderPool<TemplateHolder> by lazy { PrerenderPool(1000) }
    private val prerenderRecords: MutableSet<String> by lazy { mutableSetOf() }

    /**
     * 是否可用，默认不可用，等待config返回
     */
    private var enabled = false

    /** 0:未开始；1:加载中；2:失败；3:成功 **/
    private var prerenderState = 0

    /** 毫秒 **/
    private var lastPrerenderTime = 0L

    /**
     * Only applyConfig replaces this, and only with a non-null config, so a failed load keeps the
     * previous or default value.
     */
    var config: PrerenderConfig = PrerenderConfig()
        private set

    /**
     * 应用预渲染配置
     */
    internal fun applyConfig(context: Context, config: PrerenderConfig?) {
        // The time is stamped on failure too, but loadPrerenderConfigIfNeed only throttles after a
        // success (state 3).
        lastPrerenderTime = System.currentTimeMillis()
        prerenderState = if (config == null) 2 else 3
        // A null config leaves enabled, the pool and the queue untouched.
        if (config == null) {
            return
        }
        this.config = config
        for (callback in WebPrerenderCallbacks.callbacks) {
            try {
                callback.start()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        val isDisableDevice = config.isDisableDevice(context)
        val isOpenPreRender = config.getIsOpenPreRender()
        val maxTemplatePoolSize = config.maxTemplatePoolSize()
        PrerenderLogger.logDebug(
            "WebPrerender",
            "set_prerender_config isOpenPreRender=$isOpenPreRender isDisableDevice=$isDisableDevice maxTemplatePoolSize=$maxTemplatePoolSize"
        )
        // For example, open=true, disabled device=false and max pool size 3 enable the feature,
        // while a max size of 0 disables it.
        val isEnabled = isOpenPreRender && !isDisableDevice && maxTemplatePoolSize > 0
        setEnabled(isEnabled)
        if (!isPrerenderAvailable()) {
            return
        }
        templatePool.resize(maxTemplatePoolSize)
        val queue = idleJobQueue
        val renderParallelism = config.renderParallelism
        // The queue is rescheduled only when the configured parallelism actually changes.
        if (queue.parallelism != renderParallelism) {
            queue.parallelism = renderParallelism
            queue.reschedule()
        }
        // Elvis binds tighter than &&, so permanent (priority 1) entries are dropped when they
        // match nothing in the new list; a null or empty list drops them all. Temporary entries
        // are kept.
        removeTemplates { cache ->
            cache.priority == 1 && config.preRenderList?.all { !TemplateModel.isSameTemplate(cache.template, it) } ?: true
        }
        GlobalScope.launch(Dispatchers.Main) {
            config.delayRenderSeconds?.let {
                PrerenderLogger.logDebug("WebPrerender", "delay_render_permanent_template, delay=$it")
                // The delay is in seconds; a value of 2 waits 2000 ms before any permanent
                // template is added.
                delay(it * 1000)
            }
            config.preRenderList?.forEach { model ->
                addTemplate(context, 1, model)
            }
            // Parked scene requests are replayed only after the permanent templates have been
            // queued.
            val list = pendingScenePrerender.drainAll()
            for (pair in list) {
                addTemplateByScene(pair.first.get(), pair.second)
            }
        }
    }

    /**
     * 添加Activity级别的预渲染页面模版
     *
     * @param activity activity实例
     * @param model 预渲染模版数据
     */
    @JvmStatic
    fun addActivityTemplate(activity: FragmentActivity?, model: TemplateModel?): PrerenderState {
        return addTemplate(activity, 2, model)
    }

    @JvmStatic
    fun addTemplateByScene(
        activity: FragmentActivity?,
        scene: PrerenderBase,
        filter: ((TemplateModel) -> Boolean)? = null
    ) {
        // Any state other than 3 (not started, loading or failed) parks the request instead of
        // rendering it.
        if (prerenderState != 3) {
            if (scene is PageShowScene) {
                // 关闭之前累积的预渲染任务
                pendingScenePrerender.drainAll()
            }
            // A request for the same activity and scene is parked only once.
            val filter = pendingScenePrerender.filter { pair ->
                pair.first.get() == activity && pair.second == scene
            }
            if (filter.isEmpty()) {
                pendingScenePrerender.add(WeakReference<FragmentActivity>(activity) to scene)
            }
            return
        }
        // A null scene key is looked up as the empty string, and a missing entry ends the call
        // with nothing added.
        val sceneList = config.configHelper.tempPreRenderMap.value[scene.key ?: ""] ?: return
        // Page-show scenes match entries with the same pageId, and manual scenes match entries
        // whose name is null.
        val matchPrerenderScene: List<PrerenderScene> = if (scene is PageShowScene) {
            val pageId = scene.pageId
            sceneList.filter {
                it.pageId == pageId
            }
        } else if (scene is ManualScene) {
            sceneList.filter {
                it.name == null
            }
        } else {
            throw NoWhenBranchMatchedException()
        }
        matchPrerenderScene.forEach { matched ->
            matched.list?.forEach {
                // A model for which the caller's filter returns true is skipped.
                if (filter != null && filter.invoke(it)) {
                    return@forEach
                }
                addActivityTemplate(activity, it)
            }
        }
    }

    /**
     * 添加预渲染模版
     *
     * @param type 模版类型，1: 永久模版，其他: 临时模版
     * @param model 预渲染模版数据
     */
    private fun addTemplate(context: Context?, type: Int, model: TemplateModel?): PrerenderState {
        // The checks run in order: null model, feature off, null context, invalid model,
        // blacklisted, already pooled, no space. The first one that fails decides the returned
        // message.
        ensureReady()
        if (model == null) {
            return reportAddFailure(model, "添加任务失败，模版为空")
        }
        if (!isPrerenderAvailable()) {
            // The SDK-off case is only logged and never traced, because traceFailed is false.
            return reportAddFailure(model, "添加任务失败，SDK未开启", false)
        }
        if (context == null) {
            return reportAddFailure(model, "添加任务失败，context为空")
        }
        if (!model.isValid()) {
            return reportAddFailure(model, "添加任务失败，模版不合法")
        }
        if (templateBlackPool.isExistTemplate(model)) {
            return reportAddFailure(model, "添加任务失败，模版在黑名单中")
        }
        val filter = templatePool.filter(SameTemplateFilter(model))
        // A template that is already pooled counts as success, and no second job is created.
        if (filter.isNotEmpty()) {
            PrerenderLogger.logDebug("WebPrerender", "add_template_already_exist, template=$model")
            return PrerenderState(true, "添加任务成功")
        }
        // The count and the filter are read under the pool lock so both see the same contents. For
        // example, with maxSize 5 and 5 entries, space exists only if some entry matches
        // AvailableSpaceFilter.
        val hasSpace = synchronized(templatePool.lock) {
            templatePool.count() < templatePool.maxSize || templatePool.filter(AvailableSpaceFilter).isNotEmpty()
        }
        if (!hasSpace) {
            return reportAddFailure(model, "添加任务失败，模版缓存池已达上限")
        }
        val typeDesc = if (type == 1) "permanent" else "temporary"
        PrerenderLogger.logDebug("WebPrerender", "add_template, type=$typeDesc template=$model")
        // The job gets the application context, not the passed activity.
        val application = context.applicationContext
        val job = PrerenderJob(
            applicationContext = application,
            queue = idleJobQueue,
            index = type,
            templateModel = model,
            templatePool = templatePool,
            templateBlackPool = templateBlackPool,
            failCountPool = prerenderFailCountPool,
            timeoutMillis = config.renderMaxTimeoutMillis,
            templateFailMaxCount = config.getSingleUrlFailMaxCount(),
            templateBlackPoolMaxCount = config.getUrlTypeFailMaxCount()
        )
        GlobalScope.launch(Dispatchers.Main) {
            // The job is enqueued on the main thread, so it runs after this method has already
            // returned success.
            idleJobQueue.enqueue(model, job)
        }
        return PrerenderState(true, "添加任务成功")
    }

    /**
     * 移除预渲染模版
     *
     * @param condition 移除条件
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @MainThread
    fun removeTemplates(condition: (TemplateCache) -> Boolean) {
        // Each removed entry's layout is synced with the container lifecycle. The dispatchEnd
        // below closes the dispatchStart that setEnabled or applyConfig issues first.
        templatePool.filter(condition).forEach {
            PrerenderLogger.logDebug("WebPrerender", "remove_template, template=${it.template}")
            templatePool.removeItem(it)
            WebContainerHelper.instance.syncLifecycle(it.layout)
        }
        WebPrerenderCallbacks.dispatchEnd()
    }

    /**
     * 打开 url 时取出与它匹配的已渲染页面（移出模版池），交给打开它的容器；没有时为 null
     */
    @JvmStatic
    @MainThread
    fun takeTemplate(url: String?): WebContainerLayout? {
        if (url == null || !isPrerenderAvailable()) {
            return null
        }
        // Only the first match is taken, and removing it from the pool stops the same layout being
        // handed out twice.
        val request = templatePool.filter(TargetUrlMatchFilter(url)).firstOrNull() ?: return null
        templatePool.removeItem(request)
        PrerenderLogger.logDebug("WebPrerender", "take_template, template=${request.template}")
        return request.layout
    }

    private fun reportAddFailure(
        model: TemplateModel?,
        message: String?,
        traceFailed: Boolean = true
    ): PrerenderState {
        PrerenderLogger.logError("WebPrerender", "add_template_fail, message=$message templateUrl=${model?.url}")
        if (traceFailed) {
            // A null message is traced as an empty string, and a null model gives an empty
            // originalUrl.
            PrerenderReporter.reporter.trace(
                "addTemplateException",
                mutableMapOf("originalUrl" to (model?.templateOriginalUrl ?: ""), "error" to if (message==null) "" else message)
            )
        }
        return PrerenderState(false, message)
    }

    /**
     * 预渲染是否可用
     */
    @JvmStatic
    fun isPrerenderAvailable() = WebContainerPrefs.getBoolean("WebPrerenderLocalEnable", true) && enabled

    /**
     * 设置是否可用
     */
    @JvmStatic
    @MainThread
    fun setEnabled(enable: Boolean) {
        PrerenderLogger.logDebug("WebPrerender", "web_prerender_set_enable, enable=$enable")
        // When the value is unchanged, nothing is cleared and no callback is resumed.
        if (this.enabled == enable) {
            return
        }
        this.enabled = enable
        // Disabling clears fail counts and the blacklist, removes every pooled template, and
        // cancels and clears pending queue jobs before rescheduling the queue.
        if (!enable) {
            prerenderFailCountPool.drainAll()
            templateBlackPool.drainAll()
            WebPrerenderCallbacks.dispatchStart()
            removeTemplates { true }
            val queue = idleJobQueue
            for (pair in queue.pending()) {
                queue.handler.removeCallbacks(pair.second)
            }
            queue.pending().clear()
            queue.reschedule()
        }
        // The callbacks are resumed after both enabling and disabling.
        for (callback in WebPrerenderCallbacks.callbacks) {
            try {
                callback.resume()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 加载预渲染配置
     * 如果正在加载中或者加载超频则忽略
     */
    @JvmStatic
    fun loadPrerenderConfigIfNeed(context: Application) {
        GlobalScope.launch(Dispatchers.Main) {
            // State 1 means a load is already in flight. States 0 and 2 always reload.
            if (prerenderState == 1) {
                return@launch
            }
            if (prerenderState == 3) {
                val delta = System.currentTimeMillis() - lastPrerenderTime
                // After a success, a reload happens only when 180000 ms have passed. A success 100
                // s ago is skipped, while one 200 s ago reloads.
                if (delta < 3 * 60 * 1000) {
                    return@launch
                }
            }
            prerenderState = 1
            // The response goes to applyConfig, which moves the state from 1 to 2 or 3.
            PrerenderRetrofit.retrofit.create(PrerenderApi::class.java).getPrerenderConfig()
                .enqueue(PrerenderConfigCallback { applyConfig(context, it) })
        }
    }

    private fun ensureReady() {
    }

}
