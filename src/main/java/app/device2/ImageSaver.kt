/*
 * Downloads an image from a URL into a local file and asks the Android media scanner to index it.
 * saveImageFromUrl writes the stream and deletes the file on any failure. On success it runs
 * notifyMediaScanner and then reports the absolute path through DownloadCallback.
 */
package app.device2

import android.content.Context
import android.media.MediaScannerConnection
import android.text.TextUtils
import app.util.LogUtil
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLConnection

object ImageSaver {
    /**
     * 通知系统刷新媒体图库
     * @param dstFileAbsolutePath 图片绝对路径
     */
    fun notifyMediaScanner(context: Context, dstFileAbsolutePath: String) {
        try {
            var type: Array<String>? = null
            // Only the lowercase suffixes .jpg, .png and .jpeg get a MIME type; anything else,
            // including an uppercase .JPG, passes a null type array to scanFile.
            val mimeType = if (TextUtils.isEmpty(dstFileAbsolutePath)) {
                null
            } else if (dstFileAbsolutePath.endsWith(".jpg")) {
                URLConnection.guessContentTypeFromName("jpg")
            } else if (dstFileAbsolutePath.endsWith(".png")) {
                URLConnection.guessContentTypeFromName("png")
            } else if (dstFileAbsolutePath.endsWith(".jpeg")) {
                URLConnection.guessContentTypeFromName("jpeg")
            } else {
                null
            }
            if (!TextUtils.isEmpty(mimeType)) {
                type = arrayOf(mimeType!!)
            }
            MediaScannerConnection.scanFile(context, arrayOf(dstFileAbsolutePath), type, null)
        } catch (t: Throwable) {
            LogUtil.logError("saveImageToAlbum notifySystemScanFile error", t)
        }
    }

    fun saveImageFromUrl(
        context: Context,
        image: String,
        file: File,
        callback: DownloadCallback
    ) {
        var res = true
        try {
            // Network and file I/O run on the calling thread, and the callback fires on that same
            // thread once the copy ends or fails.
            URL(image).openStream().use { inp ->
                FileOutputStream(file).use { fo ->
                    inp.copyTo(fo)
                    fo.flush()
                }
            }
        } catch (e: Throwable) {
            LogUtil.logError("downloadFile error", e)
            // Removes a partially written file, so a failed download does not leave a truncated
            // image behind.
            file.delete()
            res = false
        }
        if (res) {
            notifyMediaScanner(context, file.absolutePath)
            callback.onSuccess(file.absolutePath)
        } else {
            callback.onFailure("图片下载失败")
        }
    }

    interface DownloadCallback {
        fun onSuccess(path: String)
        fun onFailure(msg: String)
    }
}
