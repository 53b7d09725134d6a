package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import app.http.UploadRequestResult
import app.http.UploadRequest
import app.lego.storage.DataPoolUtils
import app.lego.storage.FileUtils
import app.network.okhttp.OkHttpManager
import app.webview.ui.StringSanitizer
import com.google.gson.Gson
import com.ralsavex.huntersopentandard.common.app.BaseApp
import hotfix.util.HttpClient
import hotfix.util.NetworkResponseType
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The app's log entry, and the small helpers the log, trace and upload code calls through it.
 * Levels: 10 debug, 20 info, 30 warn, 40 error; a release build prints from info up.
 */
object LogUtil {
    private const val TAG = "LogUtil"

    /** Device id resolved once per process by the log uploader. */
    @JvmField
    var cachedDeviceId: String? = null

    /** Cleared when a dialog page is destroyed. */
    @JvmField
    var enabled = false

    /** While set, a bottom menu keeps itself open on clicks. */
    @JvmField
    var clickDisabled = false

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun isDebugEnabled(): Boolean = BaseApp.debug()

    @JvmStatic
    fun isLoggable(level: Int): Boolean = isDebugEnabled() || level >= 20

    private fun format(format: String?, args: Array<out Any?>): String {
        val text = format ?: "null"
        if (args.isEmpty()) return text
        if (text.contains('%')) {
            try {
                return String.format(text, *args)
            } catch (ignored: Exception) {
            }
        }
        return text + " " + args.joinToString(" ")
    }

    private fun print(level: Int, message: String, t: Throwable? = null) {
        if (!isLoggable(level)) return
        val priority = when {
            level >= 40 -> Log.ERROR
            level >= 30 -> Log.WARN
            level >= 20 -> Log.INFO
            else -> Log.DEBUG
        }
        Log.println(priority, TAG, if (t == null) message else message + '\n' + Log.getStackTraceString(t))
    }

    @JvmStatic
    fun log(message: String?) = print(20, message ?: "null")

    @JvmStatic
    fun log(format: String?, vararg args: Any?) = print(20, format(format, args))

    @JvmStatic
    fun log(level: Int, message: String?) = print(level, message ?: "null")

    @JvmStatic
    fun log(level: Int, format: String?, vararg args: Any?) = print(level, format(format, args))

    @JvmStatic
    fun logFormat(format: String?, vararg args: Any?) = print(20, format(format, args))

    @JvmStatic
    fun logFormat(level: Int, format: String?, vararg args: Any?) = print(level, format(format, args))

    @JvmStatic
    fun logWithPriority(level: Int, message: String?) = print(level, message ?: "null")

    @JvmStatic
    fun logMessage(message: String?) = print(20, message ?: "null")

    @JvmStatic
    fun logMessage(level: Int, message: String?) = print(level, message ?: "null")

    @JvmStatic
    fun print(format: String?, vararg args: Any?) = print(10, format(format, args))

    @JvmStatic
    fun d(message: String?) = print(10, message ?: "null")

    @JvmStatic
    fun i(message: String?) = print(20, message ?: "null")

    @JvmStatic
    fun debug(format: String?, vararg args: Any?) = print(10, format(format, args))

    @JvmStatic
    fun debugFormat(format: String?, vararg args: Any?) = print(10, format(format, args))

    @JvmStatic
    fun info(format: String?, vararg args: Any?) = print(20, format(format, args))

    @JvmStatic
    fun error(message: String?) = print(40, message ?: "null")

    @JvmStatic
    fun error(message: String?, t: Throwable?) = print(40, message ?: "null", t)

    @JvmStatic
    fun logError(message: String?, t: Throwable?) = print(40, message ?: "null", t)

    @JvmStatic
    fun logException(message: String?, t: Throwable?) = print(40, message ?: "null", t)

    @JvmStatic
    fun logThrowable(message: String?, t: Throwable?) = print(40, message ?: "null", t)

    /** Runs the task on the main thread. */
    @JvmStatic
    fun post(task: Runnable) {
        mainHandler.post(task)
    }

    /** Suspends the calling coroutine for the given milliseconds. */
    @JvmStatic
    suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = TextUtils.isEmpty(text)

    @JvmStatic
    fun nullToEmpty(text: String?): String = text ?: ""

    /** A log field as written to the lego log: printable ASCII only. */
    @JvmStatic
    fun normalize(text: String?): String? = StringSanitizer.sanitize(text)

    /** The bundle of the connect entry written when the log client opens. */
    @JvmStatic
    fun buildTraceBundle(uid: String?, deviceId: String?, deviceQId: String?): Bundle =
        DataPoolUtils.buildConnectBundle(uid, deviceId, deviceQId)

    /** Merges the ids and the common trace params into an entry's data pool. */
    @JvmStatic
    fun buildDataPool(dataPool: String?, common: JSONObject?, uid: String?, deviceId: String?, deviceQId: String?): String =
        DataPoolUtils.mergeCommonData(dataPool, common, uid, deviceId, deviceQId)

    @JvmStatic
    fun mergeDataPool(dataPool: String?, common: JSONObject?, uid: String?, deviceId: String?, deviceQId: String?): String =
        DataPoolUtils.mergeCommonData(dataPool, common, uid, deviceId, deviceQId)

    /** Appends the text to the file, creating it when missing. */
    @JvmStatic
    fun appendToFile(path: String, text: String) {
        FileWriter(path, true).use { it.write(text) }
    }

    /** Deletes a file, or a folder with everything in it. */
    @JvmStatic
    fun deleteFile(path: String?): Boolean = path != null && FileUtils.deleteFile(path)

    /** Zips the files directly inside the folder into one zip file. */
    @JvmStatic
    fun zipFolder(folderPath: String, zipPath: String) {
        val files = File(folderPath).listFiles() ?: return
        ZipOutputStream(FileOutputStream(zipPath)).use { zip ->
            for (file in files) {
                if (!file.isFile) continue
                zip.putNextEntry(ZipEntry(file.name))
                FileInputStream(file).use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }

    /** The active network's type name; for mobile networks its extra info (the APN). */
    @JvmStatic
    fun getApn(context: Context): String? {
        return try {
            val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            when {
                info == null || !info.isAvailable -> null
                "MOBILE".equals(info.typeName, ignoreCase = true) -> info.extraInfo ?: info.typeName + "#[]"
                else -> info.typeName
            }
        } catch (e: Exception) {
            null
        }
    }

    /** Screen size as "width_height" in pixels. */
    @JvmStatic
    fun getResolution(context: Context): String {
        val metrics = DisplayMetrics()
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        manager?.defaultDisplay?.getRealMetrics(metrics)
        if (metrics.widthPixels <= 0) {
            metrics.setTo(context.resources.displayMetrics)
        }
        return metrics.widthPixels.toString() + "_" + metrics.heightPixels
    }

    /**
     * The channel payload stored in the apk's signing block (id 0x71777777), as text; null when
     * the apk has none.
     */
    @JvmStatic
    fun readApkPayload(apkFile: File): String? {
        return try {
            RandomAccessFile(apkFile, "r").use { file ->
                val length = file.length()
                // End of central directory: at least 22 bytes from the end, comment at most 64 KiB.
                var eocd = -1L
                var pos = length - 22
                while (pos >= 0 && pos >= length - 22 - 0xFFFF) {
                    file.seek(pos)
                    if (Integer.reverseBytes(file.readInt()) == 0x06054b50) {
                        eocd = pos
                        break
                    }
                    pos--
                }
                if (eocd < 0) return null
                file.seek(eocd + 16)
                val centralDir = Integer.toUnsignedLong(Integer.reverseBytes(file.readInt()))
                if (centralDir < 32) return null
                file.seek(centralDir - 24)
                val footer = ByteArray(24)
                file.readFully(footer)
                val footerBuf = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN)
                if (String(footer, 8, 16, Charsets.US_ASCII) != "APK Sig Block 42") return null
                val blockSize = footerBuf.getLong(0)
                val blockStart = centralDir - blockSize - 8
                if (blockStart < 0) return null
                file.seek(blockStart + 8)
                val pairs = ByteArray((blockSize - 24).toInt())
                file.readFully(pairs)
                val buf = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN)
                while (buf.remaining() >= 12) {
                    val size = buf.long
                    val id = buf.int
                    if (id == 0x71777777) {
                        val value = ByteArray((size - 4).toInt())
                        buf.get(value)
                        return String(value, Charsets.UTF_8)
                    }
                    buf.position(buf.position() + (size - 4).toInt())
                }
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /** Runs the request synchronously on the patch client. */
    @JvmStatic
    fun execute(request: Request): Response = HttpClient.client.newCall(request).execute()

    /** Reads the response body as the server's response wrapper around a value of the given class. */
    @JvmStatic
    fun <T> parseResponse(response: Response, type: Class<T>): com.ralsavex.module.webview.container.network.NetworkResponse<T>? {
        val body = response.body()?.string() ?: return null
        return Gson().fromJson(body, NetworkResponseType(type))
    }

    /**
     * Sends a multipart upload: the file parts as form data, the headers as request headers.
     * Tries up to retryCount times; the result holds the error of the last try. As
     * OkHttpManager.ServerInterceptor does, the server named by hunter.server, when set, takes it.
     */
    @JvmStatic
    fun sendRequest(request: UploadRequest<*>): UploadRequestResult<*> {
        var error: Exception? = null
        val written = HttpUrl.parse(request.url.orEmpty())
        val server = HttpUrl.parse(System.getProperty(OkHttpManager.SERVER_PROPERTY).orEmpty())
        val url = if (written != null && server != null) written.newBuilder().scheme(server.scheme())
                .host(server.host()).port(server.port()).build().toString() else request.url
        repeat(maxOf(1, request.retryCount)) {
            try {
                val boundary = UUID.randomUUID().toString()
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                request.headers?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
                connection.outputStream.use { out ->
                    for (part in request.fileParts.orEmpty()) {
                        out.write(("--$boundary\r\nContent-Disposition: form-data; name=\"${part.name}\"; filename=\"${part.fileName}\"\r\n" +
                                "Content-Type: ${part.mimeType}\r\n\r\n").toByteArray())
                        FileInputStream(part.file).use { it.copyTo(out) }
                        out.write("\r\n".toByteArray())
                    }
                    out.write("--$boundary--\r\n".toByteArray())
                }
                val code = connection.responseCode
                val stream = if (code in 200..299) connection.inputStream else connection.errorStream
                val data = ByteArrayOutputStream().also { bytes -> stream?.use { it.copyTo(bytes) } }.toByteArray()
                if (code !in 200..299) throw java.io.IOException("HTTP $code")
                val headers = HashMap<String, String>()
                connection.headerFields.forEach { (key, values) -> if (key != null && values.isNotEmpty()) headers[key] = values[0] }
                return request.parseResponse(data, headers)
            } catch (e: Exception) {
                error = e
            }
        }
        return UploadRequestResult.failure(error)
    }
}
