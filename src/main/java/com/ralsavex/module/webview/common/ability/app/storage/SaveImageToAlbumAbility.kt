/*
 * Handles a web page's request to save an image into the device album. saveImageToAlbum first asks
 * for the external-storage write permission through requestPermission, under a usage scene picked
 * by getPermissionScene. Only if that is granted does realSaveImageToAlbum run. It works on an IO
 * coroutine, creates a DCIM subfolder and writes the image there, either by downloading it or by
 * decoding an inline base64 data URI. Every outcome ends in callbackJs, which completes the JS
 * request on the main thread with code "0" for success or "-1" for failure.
 */
package com.ralsavex.module.webview.common.ability.app.storage

import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.webview.common.model.SceneAuthForWeb
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import app.privacy2.PrivacyInitializer
import app.permission2.PermissionHelper
import app.permission2.PermissionSpec
import app.privacy.scene.db.PermissionGrantCallback
import app.device2.ImageSaver
import android.webkit.URLUtil
import app.webview.bridge.BridgeField
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.WebContainerBridge
import app.util.LogUtil
import java.io.File
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@JsBridge
class SaveImageToAlbumAbility: WebContainerBridge() {

    companion object {
        private const val DEFAULT_SCENE_ID = "album"
        private const val DEFAULT_SCENE_NAME = "选取或拍摄照片、视频"
        private const val DEFAULT_STORAGE_PERMISSION_DESCRIPTION = "我们需要您的“存储”权限，以便为您提供保存图片到相册的功能"
    }

    /**
     * 回调js
     */
    private fun callbackJs(req: LegacyBridgeRequest<SaveImageToAlbumParam>, code: String, msg: String) {
        LogUtil.info("saveImageToAlbum code=$code msg=$msg")
        // Results can arrive from the IO coroutine or from ImageSaver's callback, so completion is
        // always switched back to the main dispatcher before the request is answered.
        launch(Dispatchers.Main) {
            req.completeByCodeMsg(code, msg)
        }
    }

    /**
     * 保存图片到相册的实现
     */
    private fun realSaveImageToAlbum(req: LegacyBridgeRequest<SaveImageToAlbumParam>) {
        // Folder creation, base64 decoding and file writes all run off the main thread.
        launch(Dispatchers.IO) {
            val imageSaver = ImageSaver
            val context = req.getContext()
            val imageUrl = req.data.imageUrl
            val callback = object: ImageSaver.DownloadCallback {
                override fun onSuccess(filePath: String) {
                    callbackJs(req, "0", "图片保存在" + filePath)
                }

                override fun onFailure(message: String) {
                    callbackJs(req, "-1", message)
                }
            }
            LogUtil.info("saveImageToAlbum imageUrlOrData=$imageUrl")
            // 相册文件夹
            val dcimPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).absolutePath
            // Two package names map to short folder names; any other package uses its full package
            // name as the album folder name.
            val albumName = context.packageName.let {
                if ("com.example.shop" == it) {
                    "shop"
                } else if ("com.example.phones" == it) {
                    "phones"
                } else {
                    it
                }
            }
            val albumDir = File(dcimPath + File.separator + albumName)
            try {
                // A mkdirs failure is only logged; the exists() check below decides the outcome,
                // so an album folder that already existed still counts as usable.
                albumDir.mkdirs()
            } catch (e: Throwable) {
                LogUtil.error("saveImageToAlbum mkdirs error", e)
            }
            if (!albumDir.exists()) {
                callback.onFailure("文件操作异常")
            } else {
                // The name has the form IMG_<yyyy-MM-dd-HH-mm-ss-SSS>_<abs hash of
                // imageUrl>_<elapsedRealtimeNanos>.png. The nanosecond part keeps two saves of the
                // same URL in the same millisecond from colliding. The extension is always .png,
                // whatever the real image format is.
                val fileName =
                    java.lang.StringBuilder("IMG_").append(
                        SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(
                            System.currentTimeMillis()
                        )
                    ).append('_').append(Math.abs(
                        imageUrl.hashCode())
                    ).append('_').append(
                        SystemClock.elapsedRealtimeNanos()
                    ).append(".png").toString()
                val destFile = File(albumDir, fileName)
                LogUtil.info("saveImageToAlbum destFile=$destFile")
                // There are three cases: an http/https URL is downloaded as is, a value containing
                // "data:image" is decoded locally, and anything else is treated as a path appended
                // to a fixed remote prefix.
                if (URLUtil.isNetworkUrl(imageUrl)) {
                    imageSaver.saveImageFromUrl(context, imageUrl, destFile, callback)
                } else {
                    if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains("data:image")) {
                        try {
                            // For "data:image/png;base64,AAAA", parts[1] is "AAAA". Input with no
                            // comma makes parts[1] throw, which the catch below turns into a
                            // failure callback.
                            val parts = imageUrl.split(",").toTypedArray()
                            val base64 = parts[1]
                            val bytes = Base64.decode(base64, Base64.DEFAULT)
                            destFile.writeBytes(bytes)
                            // 通知图库更新
                            imageSaver.notifyMediaScanner(context, destFile.absolutePath)
                            callback.onSuccess(destFile.absolutePath)
                        } catch (e: Throwable) {
                            LogUtil.error("saveImageToAlbum saveImageByBase64 error", e)
                            callback.onFailure("图片保存失败")
                        }
                    } else {
                        imageSaver.saveImageFromUrl(context, "https://img.cdn.example/assets/$imageUrl", destFile, callback)
                    }
                }
            }
        }
    }

    /**
     * 请求权限
     */
    private fun requestPermission(scene: UsageScene,
        description: String,
        permission: String,
        callbackBlock: (allGranted: Boolean) -> Unit) {
        // The permission dialog needs a live activity; if there is none, or it is finishing or
        // destroyed, the request is reported as denied.
        hostActivity?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                val params = RequestParams.create()
                    .setUsageScene(scene)
                    .addPermission(PermissionSpec(permission, description))
                PermissionHelper.requestPermissions(activity, params, object: PermissionGrantCallback<Boolean> {
                    override fun accept(result: Boolean) {
                        callbackBlock.invoke(result)
                    }
                })
                // The return stops the fallback denial below from also firing, so callbackBlock
                // runs exactly once per request.
                return
            }
        }
        callbackBlock.invoke(false)
    }

    @BridgeMethod(param = SaveImageToAlbumParam::class)
    fun saveImageToAlbum(req: LegacyBridgeRequest<SaveImageToAlbumParam>) {
        // A non-null authAlertContent from the page replaces the default storage rationale text.
        var description = DEFAULT_STORAGE_PERMISSION_DESCRIPTION
        val sceneForWeb = req.data.albumSceneAuth
        sceneForWeb?.authAlertContent?.let { desc ->
            description = desc
        }
        requestPermission(
            getPermissionScene(sceneForWeb),
            description,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) { allGranted ->
            if (allGranted) {
                realSaveImageToAlbum(req)
            } else {
                // A denied permission is reported with the same "-1" code as a save failure; only
                // the message tells them apart.
                callbackJs(req, "-1", "无存储权限")
            }
        }
    }

    /**
     * Parameters decoded from the JS call: imageUrl holds a URL, a data URI or a relative path,
     * and albumSceneAuth optionally customises the permission scene and its prompt.
     */
    class SaveImageToAlbumParam(
        @field:BridgeField
        val imageUrl: String, val albumSceneAuth: SceneAuthForWeb?): InvokeParam()

    private fun getPermissionScene(sceneForWeb: SceneAuthForWeb?): UsageScene {
        /**
         * A custom scene is used only when the privacy SDK is initialised and both authScene and
         * authSceneName are non-empty; if either is missing, the album default applies.
         */
        return if (!PrivacyInitializer.isInitialized()) {
            // 隐私sdk未初始化，忽略
            UsageScene.DEFAULT
        } else if (sceneForWeb != null &&
            !sceneForWeb.authScene.isNullOrEmpty() &&
            !sceneForWeb.authSceneName.isNullOrEmpty()) {
            // 使用自定义
            UsageScene(sceneForWeb.authScene!!, sceneForWeb.authSceneName!!)
        } else {
            // 默认场景
            UsageScene(DEFAULT_SCENE_ID, DEFAULT_SCENE_NAME)
        }
    }
}
