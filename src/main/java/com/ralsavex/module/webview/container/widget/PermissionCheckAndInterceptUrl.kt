/*
 * Runs one guarded page load: it traces whether the offline cache holds resources for the URL,
 * sets up the skeleton view, and then checks the URL against the whitelist while a permission
 * progress indicator runs. A valid URL goes straight to InvokeNextAction. A rejected URL is
 * tracked and a forbidden dialog is shown, and the dialog's callback runs that same next action.
 * Cancellation, an inactive scope or a fragment that is gone ends the call without loading
 * anything.
 */
package com.ralsavex.module.webview.container.widget

import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.WebView

import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager

import app.webview.ui.BuryingPointUtils
import app.webview.ui.ForbiddenDialogHelper
import app.web.container.callback.FrameShowResultCallback
import app.web.container.callback.LegacyWebViewContainerHost
import app.offline.ColorResIds
import app.offline.OfflinePackageManager
import app.offline.update.local.OfflineCache
import app.tracking.WebLog

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class PermissionCheckAndInterceptUrl(
        private val url: String?,
        private val showSkeleton: Boolean,
        private val layout: WebContainerLayout,
        private val nonNullHost: LegacyWebViewContainerHost,
        private val methodType: String,
        private val nonNullWebView: WebView,
        private val onNext: (url: String) -> Unit,
        private val setCookie: Boolean,
        private val appendUrl: Boolean,
) {
    /**
     * Suspends while the whitelist check runs. The scope is used both to launch the progress job
     * and to check, once the check returns, whether this attempt is still wanted.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // A null URL becomes an empty string, which skips the offline tracing. When the skeleton
        // is requested, it also hides the skeleton.
        val noNulUrl = url ?: ""
        val uri = Uri.parse(noNulUrl)

        val packageUpdater = OfflinePackageManager.getPackageUpdater()
        if (!TextUtils.isEmpty(noNulUrl)) {
            WebLog.traceDetail(
                "mOfflinePage",
                "offlineInterceptEvent",
                "url", noNulUrl,
                "cleanUrl", packageUpdater.toCacheKey(noNulUrl),
            )
            val inputStream = OfflineCache.getResourceDirs(noNulUrl)
            // Only a non-empty resource list counts as an offline intercept. A null or empty
            // result logs nothing more.
            if (inputStream?.isNotEmpty() == true) {
                packageUpdater.log("offline-> 离线接口-> 离线包成功拦截${noNulUrl}")
                WebLog.traceDetail(
                    "mOfflinePage",
                    "offlineInterceptSuccess",
                    "url", noNulUrl,
                    "cleanUrl", packageUpdater.toCacheKey(noNulUrl),
                )
            }
        }
        // 仅读取时间戳，结果未使用
        if (noNulUrl.startsWith("http")) {
            System.currentTimeMillis()
        } else {
            System.currentTimeMillis()
        }
        // The skeleton is shown only when offline packages are enabled and the URL is non-empty.
        // Otherwise it is hidden and the callback receives false at once.
        if (showSkeleton) {
            val skeletonView = layout.skeletonView
            if (skeletonView != null) {
                val callback = FrameShowResultCallback.instance
                if (OfflinePackageManager.isOfflineEnabled() && !TextUtils.isEmpty(noNulUrl)) {
                    skeletonView.setBackgroundColor(Color.TRANSPARENT)
                    skeletonView.setImageResource(ColorResIds.transparent)
                    if (skeletonView.visibility != View.VISIBLE) {
                        skeletonView.visibility = View.VISIBLE
                    }
                    // Posting queues the show call on the view's message queue, so the frame
                    // result reaches the callback later, not during this call.
                    skeletonView.post { skeletonView.show(noNulUrl) { callback.onResult(it) } }
                } else {
                    skeletonView.visibility = View.GONE
                    callback.onResult(false)
                }
            }
        }
        // The progress indicator runs in parallel with validation. It is cancelled and hidden
        // right after validate returns, on every path.
        val showProgressJob = scope.launch {
            layout.runPermissionProgress()
        }
        // A cancelled validation is turned into a null result, so the method returns quietly
        // instead of rethrowing.
        val result: ValidateResult? = try {
            WhiteListManager.instance.validate(noNulUrl)
        } catch (e: CancellationException) {
            null
        }
        showProgressJob.cancel()
        layout.setProgressVisible(false)
        // Stops before touching the UI if the scope was cancelled or the host fragment is detached
        // or no longer added.
        if (result == null || !scope.isActive || nonNullHost.fragment?.isDetached == true || nonNullHost.fragment?.isAdded == false) {
            return
        }
        // The URL is wrapped in a mutable holder so that InvokeNextAction receives it by
        // reference.
        val safeUrl = Ref.ObjectRef<String>()
        safeUrl.element = noNulUrl
        val invokeJsBridge = InvokeNextAction(
            layout, nonNullHost, safeUrl, methodType, onNext, setCookie, uri, appendUrl, appendUrl
        )
        if (result.isValid) {
            invokeJsBridge()
        } else {
            BuryingPointUtils.track(
                "web",
                "loadUrlForbidden",
                "url", noNulUrl, "originUrl", layout.url,
                "method", methodType)
            // The dialog's callback runs the same next action that a valid URL would run directly.
            ForbiddenDialogHelper.showForbiddenDialog(nonNullHost, nonNullWebView, result.dialog) {
                invokeJsBridge()
            }
        }
    }

}
