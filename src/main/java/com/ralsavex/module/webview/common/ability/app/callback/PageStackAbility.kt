/*
 * Gives web pages bridge calls to list the app's recent activities, close activities back to a
 * chosen one, and open a new URL. getTaskPages reads activities from the shared activityStacks
 * map, groups them by task and matches them against ActivityManager app tasks. Each activity gets
 * a string id from buildPageId, and callers pass that id back to navigateBackward. Web containers
 * record themselves per activity in webPageMap when attached to a window outside list or pager
 * parents, and remove themselves on detach; this lets results mark pages as web and lets closing
 * go through the container's host. All of this state lives in the companion object, so every
 * instance shares it.
 */
package com.ralsavex.module.webview.common.ability.app.callback

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.view.ViewParent
import android.widget.ListView
import androidx.annotation.Keep
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import app.webview.ability2.TaskComparator
import app.webview.bridge.BackPressAbility
import app.webview.bridge.BridgeField
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.bridge.LifecycleListener
import app.webview.bridge.WebContainerBridge
import app.webview.global.WebConfigHolder
import app.device2.HexUtils
import app.webview.ui.JsonUtils
import app.util.LogUtil
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Web页面栈管理能力
 *
 * 提供页面栈查询、页面前进、页面回退等功能
 */
@JsBridge
internal class PageStackAbility : WebContainerBridge(), LifecycleListener, BackPressAbility {

    /**
     * 获取页面栈
     *
     * @param request 请求包装，包含回调用于返回页面栈数据
     */
    @BridgeMethod(param = GetStackPagesParam::class)
    fun getStackPages(request: LegacyBridgeRequestImpl<GetStackPagesParam>) {
        // Requests without a callback are dropped with no response.
        if (request.data.callback == null) {
            return
        }
        val activity = hostActivity
        if (activity == null) {
            request.completeWithCodeMsg(-1, "当前Web容器不在页面栈中,不能获取页面栈")
            return
        }
        // A missing depth becomes 10 and larger values are capped at 20, so depth 50 returns at
        // most 20 pages; zero or negative values are rejected below.
        val depth = request.data.depth ?: RESPONSE_STACK_PAGE_COUNT_DEFAULT
        val depthFormat = depth.coerceAtMost(RESPONSE_STACK_PAGE_COUNT_MAX)
        if (depthFormat <= 0) {
            request.completeWithCodeMsg(-1, "depth必须大于0")
            return
        }
        try {
            // The list may be shorter than depthFormat when fewer activities are tracked.
            val pages = getTaskPages(activity, depthFormat)
            if (pages.isNullOrEmpty()) {
                request.completeWithCodeMsg(-1, "获取页面栈失败")
                return
            }
            val resultArray = ArrayList<StackPageResult>(pages.size)
            for (page in pages) {
                val pageId = buildPageId(page)
                // A page counts as web only while its container is in the map and has not been
                // collected; otherwise it is reported as native, with no url or marks.
                val webContainerLayout = webPageMap[page]?.get()
                resultArray.add(
                    StackPageResult(
                        pageId = pageId,
                        type = if (webContainerLayout == null) StackPageResult.PAGE_TYPE_NATIVE else StackPageResult.PAGE_TYPE_WEB,
                        isVisible = if (topResumedActivity == page) "1" else "0",
                        debugStack = if (WebContainer.debug) page.taskId.toString() else null,
                        debugPageName = if (WebContainer.debug) page.localClassName else null,
                        url = webContainerLayout?.url,
                        marks = webContainerLayout?.marks?.toList(),
                    )
                )
            }
            request.completeWithParams(0, null, mapOf("pages" to resultArray))
        } catch (ex: Throwable) {
            // Any failure while reading tasks or building entries is logged and answered with code
            // -1 instead of being thrown to the bridge.
            LogUtil.logError("PageStackAbility getStackPages error", ex)
            request.completeWithCodeMsg(-1, "获取页面栈失败:${ex.message}")
        }
    }

    /**
     * 回退到指定页面
     *
     * @param request 请求包装，包含目标页面ID和回调
     */
    @BridgeMethod(param = NavigateBackwardParam::class)
    fun navigateBackward(request: LegacyBridgeRequestImpl<NavigateBackwardParam>) {
        if (request.data.callback == null) {
            return
        }
        // The current container's host is closed first, before the target is checked, so it closes
        // even when the request has no target or ends in an error.
        request.webContainer.host?.close()
        val toPageId = request.data.toPageId
        if (toPageId.isNullOrEmpty()) {
            request.finishCallback()
            return
        }
        val hostActivity = hostActivity
        if (hostActivity == null) {
            request.completeWithCodeMsg(-1, "当前Web容器不在页面栈中，不允许回退操作")
            return
        }
        // Asks for the whole tracked stack, because the target may be at any depth.
        val stackPages = getTaskPages(hostActivity, Int.MAX_VALUE)
        if (stackPages.isNullOrEmpty()) {
            request.completeWithCodeMsg(-1, "回退失败，未成功获取到页面栈")
            return
        }
        var finishIndexPosition = -1
        // Scans backwards from the end so that the match nearest the end wins; after previous(),
        // nextIndex() is the index of the matched element.
        val currentPageIterator = stackPages.listIterator(stackPages.size)
        while (currentPageIterator.hasPrevious()) {
            val currentActivity = currentPageIterator.previous()
            if (buildPageId(currentActivity) == toPageId) {
                finishIndexPosition = currentPageIterator.nextIndex()
                break
            }
        }
        if (finishIndexPosition < 0) {
            request.completeWithCodeMsg(-1, "回退失败，未找到目标页面")
            return
        }
        // 从目标页面的下一位迭代到倒数第二位（倒数第一位为当前页，不在此处关闭）
        val lastIndex = stackPages.size - 2
        // For the stack [A, B, C, D] with target B, the index is 1 and lastIndex is 2, so only C
        // is closed; D, the last entry, is left to the close call above. If the target is one of
        // the last two entries, the loop body never runs.
        var i = finishIndexPosition + 1
        if (i <= lastIndex) {
            while (true) {
                val row = stackPages[i]
                // 优先通过Web容器关闭页面，没有Web容器则 activity.finish()
                val closeable = webPageMap[row]?.get()?.host
                if (closeable != null) {
                    closeable.close()
                } else {
                    // Skips activities that are already finishing or destroyed, so finish() is not
                    // called on them again.
                    if (!row.isDestroyed && !row.isFinishing) {
                        row.finish()
                    }
                }
                if (i == lastIndex) break
                i++
            }
        }
        request.finishCallback()
    }

    /**
     * 前往下一页面
     *
     * @param request 请求包装，包含目标页面URL、下一页面数据和回调
     */
    @BridgeMethod(param = NavigateForwardParam::class)
    fun navigateForward(request: LegacyBridgeRequestImpl<NavigateForwardParam>) {
        if (request.data.callback == null) {
            return
        }
        // The host activity is the launch context; without it the route cannot be opened.
        val currentContext = request.webContainer.host?.activity
        if (currentContext == null) {
            request.completeWithCodeMsg(-1, "activity is null")
            return
        }
        val nextPageParams = request.data.nextPageData?.let {
            // Strings pass through unchanged and other values are serialized to JSON, so the new
            // page always receives nextPageData as a string.
            val dataStr = if (it is String) it else JsonUtils.toJson(it)
            mapOf("nextPageData" to dataStr)
        }
        WebConfigHolder.delegateSet.routeDelegate.openUrl(
            currentContext,
            request.data.toPageUrl,
            nextPageParams,
        )
        // Only the exact string "1" closes the current page, and only after the URL has been
        // handed to the router.
        if (request.data.needClose == "1") {
            request.webContainer.host?.close()
        }
        request.finishCallback()
    }

    override fun onAttachedToWindow() {
        val activity = hostActivity ?: return
        // If this activity already has an entry, the entry is removed and nothing is added back,
        // so a second attach for the same activity leaves it without an entry.
        if (webPageMap.remove(activity) != null) {
            return
        }
        // Walks up the view parents; a container inside a RecyclerView, ViewPager, ViewPager2 or
        // ListView is not recorded as the page's web content.
        var p: ViewParent? = getWebContainer().parent
        while (p != null) {
            if (p is RecyclerView ||
                p is ViewPager ||
                p is ViewPager2 ||
                p is ListView
            ) {
                return
            }
            p = p.parent
        }
        // The container is held weakly, so the static map does not keep the layout alive.
        webPageMap[activity] = WeakReference(getWebContainer())
    }

    override fun onDetachedFromWindow() {
        val activity = hostActivity ?: return
        // Removing the entry makes the page report as native once the container leaves the window.
        webPageMap.remove(activity)
    }

    companion object {
        private const val RESPONSE_STACK_PAGE_COUNT_DEFAULT = 10
        private const val RESPONSE_STACK_PAGE_COUNT_MAX = 20

        /**
         * Only the keys and their TaskComparator order are used here, to list activities by task.
         */
        internal val activityStacks: MutableMap<Activity, Int> by lazy { mutableMapOf() }
        /**
         * There is one entry per activity, so each page can have at most one web container
         * recorded at a time.
         */
        internal val webPageMap: ArrayMap<Activity, WeakReference<WebContainerLayout>> by lazy { ArrayMap() }

        /**
         * Compared by reference with each listed page to set its isVisible flag.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var topResumedActivity: Activity? = null

        @JvmField
        val initialized = AtomicBoolean(false)

        @JvmField
        var counter: Int = 0

        /**
         * 获取客户端页面栈
         * @param context 当前页面
         * @param limit 查询的页面数量
         * @return 页面栈，获取失败时返回null
         */
        private fun getTaskPages(context: Context, limit: Int): List<Activity>? {
            // A failure to get the service is handled like having no tasks, and the method returns
            // null.
            val activityManager = try {
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            } catch (ex: Throwable) {
                null
            }
            val appTasks = activityManager?.appTasks
            if (appTasks.isNullOrEmpty()) {
                return null
            }
            // The result is bounded by both the request and the number of tracked activities; for
            // example, limit 20 with 7 tracked activities gives 7.
            val taskSize = Math.min(limit, activityStacks.size)
            if (limit <= 0) {
                return null
            }
            val result = mutableListOf<Activity>()
            // Sorting before groupBy keeps comparator order inside each task's list, because
            // groupBy preserves encounter order.
            val byTaskId = activityStacks.entries.sortedWith(TaskComparator())
                .groupBy({ it.key.taskId }, { it.key })
            for (appTask in appTasks) {
                val taskInfo = appTask.taskInfo
                // Before Android Q the task id is read from persistentId.
                val taskId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    taskInfo.taskId
                } else {
                    taskInfo.persistentId
                }
                val activityList = byTaskId[taskId]
                if (activityList.isNullOrEmpty()) {
                    continue
                }
                val spaceSize = (taskSize - result.size)
                // Once the result is full, the remaining tasks are not read.
                if (spaceSize <= 0) {
                    return result
                }
                val activitySize = activityList.size
                // Each task's activities are inserted at the front, and only its last entries are
                // kept when space runs short; with taskSize 10, a first task of 4 and a second of
                // 8 give the second task's last 6 followed by the first task's 4.
                if (activitySize > spaceSize) {
                    result.addAll(0, activityList.subList(activitySize - spaceSize, activitySize))
                } else {
                    result.addAll(0, activityList)
                }
            }
            return result
        }

        /**
         * 生成页面id,用于唯一标示某个页面
         */
        private fun buildPageId(activity: Activity): String {
            val classNameMd5 = try {
                // The hex digest of the class name is joined with the instance hash code, so two
                // instances of one class get different ids, while one instance keeps the same id
                // across calls.
                HexUtils.toHexString(MessageDigest.getInstance("MD5").digest(activity.localClassName.toByteArray()))
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            return "${classNameMd5}_${activity.hashCode()}"
        }
    }

    /**
     * 获取页面栈参数
     *
     * @property depth 返回的页面数量，如果不填写，默认返回10个，最多返回20个
     * @see PageStackAbility.getStackPages
     */
    class GetStackPagesParam(
        val depth: Int?
    ) : InvokeParam()

    /**
     * 页面栈返回结果
     *
     * @property pageId 页面唯一标识
     * @property type 页面类型，见[StackPageResult.PAGE_TYPE_NATIVE]、[StackPageResult.PAGE_TYPE_WEB]
     * @property isVisible 页面可见状态，1-可见，0-不可见
     * @property debugStack 调试用任务栈ID
     * @property debugPageName 调试用页面名称
     * @property url 当前页面URL
     * @property marks Web页面的标记
     */
    @Keep
    class StackPageResult(
        val pageId: String,
        val type: String, // native | web
        val isVisible: String, // "0" | "1"
        val debugStack: String?,
        val debugPageName: String?,
        // WEB
        val url: String? = null,
        val marks: List<String>? = null,
    ) {
        /**
         * These are the only values written to StackPageResult.type.
         */
        companion object {
            /** 原生页面 */
            const val PAGE_TYPE_NATIVE = "native"

            /** Web页面 */
            const val PAGE_TYPE_WEB = "web"
        }
    }

    /**
     * 回退到指定页面参数
     *
     * @property toPageId 目标页面(历史的某个页面)的id
     */
    class NavigateBackwardParam(
        val toPageId: String?
    ) : InvokeParam()

    /**
     * 前进到新页面参数
     *
     * @property toPageUrl 页面的url
     * @property nextPageData 传递给新页面的数据，非字符串时转为JSON
     * @property needClose 跳转后是否关闭当前页面,"0" | "1"
     */
    class NavigateForwardParam(
        @BridgeField val toPageUrl: String,
        val nextPageData: Any?,
        val needClose: String?
    ) : InvokeParam()
}
