/*
 * Serves WebView requests from offline package files and returns null whenever it cannot, so the
 * WebView uses the network instead. Both entry points end in resolveOfflineResponse, which checks
 * the package manager state, gets candidate directories from OfflineCache and searches them in
 * order for the URL's file. A hit is streamed from disk, and registered WebResMonitor listeners
 * get its package id, module, URL and cost.
 */
package app.web.resource.intercept

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.offline.OfflinePackageManager
import app.offline.update.local.OfflineCache
import app.skeleton.impl.Services
import app.text.appendTwoStrings
import app.text.concatFourStrings
import app.text.concatTwoStrings
import app.text.getFromEnd
import app.text.newBuilderWithString
import app.tracking.FileUtils
import app.tracking.ListUtils
import app.offline.common.log.DebugLog
import app.offline.ResourceHitInfo
import com.ralsavex.module.zzwebresource.common.monitor.WebResMonitor
import java.io.File
import java.io.FileInputStream

/**
 * 离线资源拦截器
 */
open class OfflineResourceInterceptor : WebInterceptor {

    override fun interceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        return interceptUrl(view, request.url.toString())
    }

    /**
     * Any throwable from the lookup is reported and turned into null, so a failure falls back to
     * the network rather than breaking the page load.
     */
    override fun interceptUrl(view: WebView, url: String): WebResourceResponse? {
        return try {
            resolveOfflineResponse(view, url)
        } catch (throwable: Throwable) {
            Services.errorReporter().report("shouldInterceptRequest", throwable)
            null
        }
    }

    private fun resolveOfflineResponse(view: WebView, url: String): WebResourceResponse? {
        // Three gates run before any disk work: the manager must be ready, offline use enabled and
        // no update running; failing any one returns null.
        if (!OfflinePackageManager.isReady()) return null
        if (!OfflinePackageManager.getPackageUpdater().isOfflineEnabled()) return null
        if (OfflinePackageManager.getPackageUpdater().updating) {
            DebugLog.log("[%s] -> shouldInterceptRequestResultFail 正在更新资源，为避免资源冲突，暂时不可用", "ResourceInterceptor")
            return null
        }
        OfflinePackageManager.scheduleFetch()
        val startAt = System.currentTimeMillis()
        DebugLog.log("[%s] -> shouldInterceptRequest url:%s", "ResourceInterceptor", url)
        // The order of these directories decides which copy wins when several of them hold the
        // file.
        val resourceDirs =
            OfflineCache.getResourceDirs(url)
        DebugLog.log("[%s] -> shouldInterceptRequest resourceDirs:%s cost:%d", "ResourceInterceptor", resourceDirs, (System.currentTimeMillis() - startAt))
        if (ListUtils.isEmpty(resourceDirs)) {
            DebugLog.log("[%s] -> shouldInterceptRequestResultFail 没找到资源目录", "ResourceInterceptor")
            return null
        }
        //zzIgnoringLocalCacheTs传了不使用本地缓存包资源
        if (!TextUtils.isEmpty(url)) {
            val zzIgnoringLocalCacheTs =
                Uri.parse(url).getQueryParameter("zzIgnoringLocalCacheTs")
            // Any non-empty value deletes every matched resource dir and resets lastCheckTime to
            // 0L. It then re-prepares the resources, and this request still goes to the network.
            if (!TextUtils.isEmpty(zzIgnoringLocalCacheTs)) {
                DebugLog.log("[%s] -> shouldInterceptRequest zzIgnoringLocalCacheTs=%s 不使用离线包资源", "ResourceInterceptor", zzIgnoringLocalCacheTs)
                for (dirString in resourceDirs) {
                    FileUtils.delete(File(dirString))
                }
                OfflinePackageManager.getPackageUpdater().lastCheckTime = 0L
                OfflinePackageManager.prepareOfflineResources()
                return null
            }
        }
        // resultDir keeps the winning directory so its path can later yield the package id and
        // module.
        var resultFile: File? = null
        var resultDir = ""
        for (dirString in resourceDirs) {
            DebugLog.log(concatFourStrings("offline-> 匹配资源开始，dir=", dirString, ",url=", url))
            // The file name comes from the URL alone, so it is the same on every pass; an empty
            // name skips that directory.
            val fileName =
                OfflineCache.getFileName(OfflineCache.toResourcePath(url))
            if (!TextUtils.isEmpty(fileName)) {
                DebugLog.log(concatTwoStrings("offline-> 匹配资源开始，filename=", fileName))
                val file = File(appendTwoStrings(StringBuilder().append(dirString), File.separator, fileName))
                if (file.exists()) {
                    DebugLog.log(newBuilderWithString("offline-> 匹配资源结束，file path=").append(file.absolutePath).toString())
                    resultFile = file
                    resultDir = dirString
                    break
                }
            }
        }
        if (resultFile != null) {
            DebugLog.log("[%s] -> shouldInterceptRequestResultSuccess file:%s cost:%d", "ResourceInterceptor", resultFile, (System.currentTimeMillis() - startAt))
            var response: WebResourceResponse? = null
            // The file is checked again because it may be removed between the search and here; a
            // failure to open the stream is caught and yields null.
            if (resultFile.exists()) {
                try {
                    // The mime type is taken from the file name only, and the charset is always
                    // given as utf-8.
                    response =
                        WebResourceResponse(OfflineCache.getMimeType(resultFile.name), "utf-8", FileInputStream(resultFile))
                    // The wildcard Access-Control-Allow-Origin header lets pages of any origin
                    // read this response.
                    response.responseHeaders = hashMapOf<String, String>("Access-Control-Allow-Origin" to "*")
                    DebugLog.log("成功使用离线包资源$url")
                } catch (e: Throwable) {
                    DebugLog.error(concatTwoStrings("离线包资源文件不存在", url))
                    Services.errorReporter().report(OfflineCache::class.java.simpleName, e)
                    response = null
                }
            }
            if (response != null) {
                val cost = System.currentTimeMillis() - startAt
                // Listeners are notified only for a built response, only while offline use is
                // still enabled and only when at least one is registered.
                if (OfflinePackageManager.isOfflineEnabled()) {
                    val monitor = WebResMonitor
                    if (monitor.listeners.isNotEmpty()) {
                        // Package id and module are read from segments counted from the end of
                        // resultDir's path, so the directory layout must keep them in those
                        // places.
                        val dirs = resultDir.split(File.separator)
                        val packageId = dirs.getFromEnd(2)
                        val module = dirs.getFromEnd(1)
                        val resourceHitInfo = ResourceHitInfo(packageId, module, url, cost, System.currentTimeMillis())
                        for (listener in monitor.listeners) {
                            // Each listener call has its own try, so a throwing listener neither
                            // stops the others nor loses the response.
                            try {
                                listener.onWebViewReady(view, resourceHitInfo)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }

                        }
                    }
                }
            }
            return response
        } else {
            DebugLog.log("[%s] -> shouldInterceptRequestResultFail 匹配失败 cost:%d", "ResourceInterceptor", (System.currentTimeMillis() - startAt))
            return null
        }
    }
}
