/*
 * Routes a WebView file-chooser request to the first of three handlers that accepts it: images,
 * then videos, then a fallback that takes any type. Each handler launches a coroutine that
 * suspends in requestPermissions or startIntentForResult. Those functions park their continuation
 * in permissionCallbacks or activityResultCallbacks under a random request code, so work resumes
 * only when that map entry is resumed with the permission outcome or the activity result. Every
 * path ends by giving the WebView's ValueCallback either a Uri array or null.
 */
package com.ralsavex.module.webview.container.helper

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.MimeTypeFilter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.webview.chrome.DismissCallbackListener
import app.webview.chrome.IntCallbackAdapter
import app.web.container.callback.DialogBuilder
import app.web.container.callback.DialogItemVo
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.widget.InternalListContentDialog
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import app.web.common.kit.res.values.R
import java.io.File
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.meituan.robust.ChangeQuickRedirect
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * description: 网页选择文件入口函数
 *
 */
internal class WebFileChooseHelper(private val containerLayout: WebContainerLayout) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 描述：权限申请完成或文件选择完成回调 reqCode, granted
     */
    val permissionCallbacks = mutableMapOf<Int, CancellableContinuation<Boolean>>()
    /**
     * Pending activity launches keyed by request code; each entry resumes with the pair
     * (resultCode, data intent) returned by the launched screen.
     */
    val activityResultCallbacks = mutableMapOf<Int, CancellableContinuation<Pair<Int, Intent?>>>()

    /**
     * 直到选择完成或选择取消函数才返回
     */
    private suspend fun requestPermissions(permissions: Array<String>): Boolean = suspendCancellableCoroutine { cont ->
        runCatching {
            // The !! throws when there is no host or activity; runCatching catches it and
            // onFailure resumes with false, so a missing activity counts as a denial.
            val activity = containerLayout.host?.activity!!
            // Only permissions not yet granted are requested: if CAMERA is granted but
            // WRITE_EXTERNAL_STORAGE is not, only the latter is asked for.
            val checkPs = permissions.filter { p ->
                ContextCompat.checkSelfPermission(
                        activity,
                        p
                ) != PackageManager.PERMISSION_GRANTED
            }.toTypedArray()

            when {
                // Everything is already granted, so resume at once without showing a system
                // prompt.
                checkPs.isEmpty() -> {
                    cont.resume(true)
                }
                else -> {
                    // The code is drawn from 1 to 9999 and is the map key, so the coroutine stays
                    // suspended until the entry stored under this code is resumed.
                    val reqCode = Random.nextInt(1, 10000)
                    ActivityCompat.requestPermissions(activity, checkPs, reqCode)
                    permissionCallbacks[reqCode] = cont
                }
            }
        }.onFailure {
            // Any failure is logged and reported as not granted, so callers treat it like a
            // denial.
            WebContainer.instance.webProvider.logger.error("WebFileChooser", it)
            cont.resume(false)
        }
    }

    /**
     * 显示文件选择方式的列表对话框
     */
    private fun showChooseFileDialog(manager: FragmentManager, items: Array<DialogItemVo>, onDismiss: () -> Unit, onStatus: (Int) -> Unit) {
        // The dialog receives the items as its data, with the dismiss and status lambdas wrapped
        // in listener adapters.
        val dialogParams = DialogBuilder.Factory.create<Array<DialogItemVo>>().apply {
            this.data = items
            this.dismissListener = DismissCallbackListener(onDismiss)
            this.view = IntCallbackAdapter(onStatus)
        }

        InternalListContentDialog(dialogParams).apply {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.webcontainer_base_dialog_theme)
        }.show(manager, "chooseFileDialog")
    }

    /**
     * 描述：直到打开别的界面操作完成后才会返回
     */
    private suspend fun startIntentForResult(intent: Intent): Pair<Int, Intent?> =
        suspendCancellableCoroutine { cont ->
            try {
                // Random code from 1 to 9999, used as the key in activityResultCallbacks.
                val requestCode = Random.nextInt(1, 10000)
                val fragment = containerLayout.host?.fragment
                // Without a fragment nothing can be launched, so the caller sees the same result
                // as a user cancel.
                if (fragment == null) {
                    cont.resume(Activity.RESULT_CANCELED to null)
                } else {
                    // Launching from the fragment routes the result to that fragment; the
                    // continuation is stored under the same code.
                    fragment.startActivityForResult(intent, requestCode)
                    activityResultCallbacks[requestCode] = cont
                }
            } catch (e: ActivityNotFoundException) {
                // Only a missing target activity is turned into a cancel here; other exceptions
                // reach the caller, which wraps them in runCatching.
                cont.resume(Activity.RESULT_CANCELED to null)
            }
        }

    private inner class ImageHandler : FileChooseHandler {
        override fun handle(scope: CoroutineScope, callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams): Boolean {
            if (!params.acceptTypes.any { MimeTypeFilter.matches(it, "image/*") }) {
                return false
            }

            scope.launch {
                // When takePhoto returns false, the permission was refused and it has not answered
                // the callback, so null is sent here.
                if (params.isCaptureEnabled) {
                    if (!takePhoto(callback)) {
                        callback.onReceiveValue(null)
                    }
                } else {
                    choosePhoto(callback, params)
                }
            }

            // Returns true before the coroutine finishes; the callback is answered later from
            // inside it.
            return true
        }

        /**
         * 选择照片
         */
        suspend fun choosePhoto(callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams) {
            runCatching {
                // createIntent builds the picker intent from the page's accept types and options.
                val intent = params.createIntent().apply {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                val (resultCode, result) = startIntentForResult(intent)
                // Adds the read-grant flag to the returned intent before its URIs are extracted.
                result?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // parseResult turns the result code and intent into the picked URIs, or null when
                // nothing usable came back.
                val photos = WebChromeClient.FileChooserParams.parseResult(resultCode, result)
                callback.onReceiveValue(photos)
            }.onFailure {
                WebContainer.instance.webProvider.logger.error("WebContainer_WebFileChooser", it)
                callback.onReceiveValue(null)
            }
        }

        /**
         * 调用照相机拍照（需要相机和写入文件权限）
         */
        suspend fun takePhoto(callback: ValueCallback<Array<Uri>>): Boolean {
            // 这里需要相机跟写的权限
            val permissions = arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            // Suspends until the permission result arrives.
            val isGrant = requestPermissions(permissions)

            if (!isGrant) return false

            val context = WebContainer.instance.application
            // The file name is the current time in milliseconds and the file goes in the app cache
            // directory, for example cacheDir/1700000000000.jpg.
            val fileName = "${System.currentTimeMillis()}.jpg"
            val photoFile = File(context.cacheDir, fileName)
            val intent = Intent().apply {
                this.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                this.action = android.provider.MediaStore.ACTION_IMAGE_CAPTURE
            }

            // The URI is built with an authority of the package name plus
            // ".webview-file-provider"; the camera app writes through it.
            val photoUri = FileProvider.getUriForFile(context, "${context.packageName}.webview-file-provider", photoFile)
            // With EXTRA_OUTPUT set, the photo goes to photoUri, so success is judged from the
            // result code alone and the returned intent is ignored.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)

            startIntentForResult(intent).run {
                if (photoUri != null && first == Activity.RESULT_OK) {
                    callback.onReceiveValue(arrayOf(photoUri))
                } else {
                    callback.onReceiveValue(null)
                }
            }

            // True means the callback has been answered, whether with the photo or with null.
            return true
        }
    }

    private inner class VideoHandler : FileChooseHandler {
        override fun handle(scope: CoroutineScope, callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams): Boolean {
            if (!params.acceptTypes.any { MimeTypeFilter.matches(it, "video/*") }) {
                return false
            }

            scope.launch {
                if (params.isCaptureEnabled) {
                    // recordVideo answers the callback itself on every path, so no fallback is
                    // needed here.
                    recordVideo(callback)
                } else {
                    chooseVideo(callback, params)
                }
            }

            return true
        }

        /**
         * 选择视频文件
         */
        suspend fun chooseVideo(callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams) {
            runCatching {
                val intent = params.createIntent().apply {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                val (resultCode, result) = startIntentForResult(intent)
                result?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val videos = WebChromeClient.FileChooserParams.parseResult(resultCode, result)
                callback.onReceiveValue(videos)
            }.onFailure {
                WebContainer.instance.webProvider.logger.error("WebContainer_WebFileChooser", it)
                callback.onReceiveValue(null)
            }
        }

        /**
         * 调用视频录制选择视频
         */
        suspend fun recordVideo(callback: ValueCallback<Array<Uri>>) {
            // 这里需要相机跟写的权限
            val permissions = arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            val isGrant = requestPermissions(permissions)
            if (!isGrant) {
                callback.onReceiveValue(null)
                return
            }

            // No EXTRA_OUTPUT is given, so the recorded video's URI is read from the returned
            // intent's data.
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            val (resultCode, result) = startIntentForResult(intent)
            // For RESULT_OK with a data URI the page gets a one-element array; a cancel or a
            // missing intent gives null.
            val videoUri = when {
                result != null && resultCode == Activity.RESULT_OK -> result.data
                else -> null
            }
            if (videoUri == null) {
                callback.onReceiveValue(null)
            } else {
                callback.onReceiveValue(arrayOf(videoUri))
            }
        }
    }

    /**
     * Fallback for any accept type: it launches the params' own intent with no permission check,
     * and on failure it answers null without logging.
     */
    private inner class DefaultHandler : FileChooseHandler {
        override fun handle(scope: CoroutineScope, callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams): Boolean {
            scope.launch {
                runCatching {
                    val (resultCode, result) = startIntentForResult(params.createIntent())
                    callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, result))
                }.onFailure {
                    callback.onReceiveValue(null)
                }
            }
            return true
        }
    }

    /**
     * Returning false passes the request to the next handler; returning true means this handler
     * has taken over the callback.
     */
    private interface FileChooseHandler {
        fun handle(scope: CoroutineScope, callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams): Boolean
    }

    /**
     * The lazy wrappers create each handler only when it is first reached; DefaultHandler comes
     * last because it always accepts.
     */
    private val handlers = listOf(
            lazy { ImageHandler() },
            lazy { VideoHandler() },
            lazy { DefaultHandler() }
    )

    /**
     * @param callback 回调，回调后需调用 [ValueCallback.onReceiveValue]
     * @param params onShowFileChooser 回调过来的参数
     */
    fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams?): Boolean {
        // Missing arguments return false, telling the WebView the chooser was not handled.
        if (view == null || callback == null || params == null) return false
        val lifecycleOwner = containerLayout.host?.fragment
        // Without a fragment, a main-thread scope with a SupervisorJob is created; it is not tied
        // to any lifecycle.
        val scope = lifecycleOwner?.lifecycleScope ?: CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

        // firstOrNull stops at the first handler that returns true; an exception from handle is
        // logged and treated as false, so the next handler is tried.
        return handlers.firstOrNull {
            val isHandle = runCatching { it.value.handle(scope, callback, params) }
                    .onFailure { e -> WebContainer.instance.webProvider.logger.error("WebContainer_WebFileChooser", e) }
                    .getOrElse { false }
            isHandle
        } != null
    }
}
