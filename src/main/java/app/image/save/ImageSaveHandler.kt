/*
 * Takes an image data URL from page script, decodes its base64 payload and stores it as a file
 * under the running cache's img folder. saveTempPic checks the URL step by step, and each failed
 * check completes the call with its own code and message. convertToFormat maps the declared image
 * subtype to a bitmap compression format. Files are named by the MD5 of the decoded bytes, so
 * identical payloads share one file, and an existing file's path is returned without writing it
 * again.
 */
package app.image.save

import android.graphics.Bitmap
import android.util.Base64
import app.device2.FileUtils
import app.device2.HexUtils
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.BaseCommandParams
import app.webview.bridge.BridgeField
import app.webview.bridge.JsBridge
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import web.runningcache.RunningCache
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest

/**
 * 图片保存能力
 *
 */
@NBSInstrumented
@JsBridge
class ImageSaveHandler : JsAbility() {

	/**
	 * Matching ignores case. Any subtype other than png, jpg, jpeg or webp yields null, which the
	 * caller reports as unsupported.
	 */
	private fun convertToFormat(extension: String): Bitmap.CompressFormat? {
		return if ("png".equals(extension, true)) {
			Bitmap.CompressFormat.PNG
		} else if ("jpg".equals(extension, true) || "jpeg".equals(extension, true)) {
			Bitmap.CompressFormat.JPEG
		} else if ("webp".equals(extension, true)) {
			Bitmap.CompressFormat.WEBP
		} else {
			null
		}
	}

	@AbilityMethodForJs(
			param = SaveTempPicParam::class,
	)
	fun saveTempPic(req: JsBridgeCall<SaveTempPicParam>) {
		val data = req.data.data
		if (data.startsWith("data:")) {
			// The split is on every comma. For example, "data:image/png;base64,AAAA" gives header
			// "image/png;base64" and payload "AAAA", while a payload that contains a comma gives
			// more than two parts and is rejected.
			val split = data.removePrefix("data:")
					.split(",")
			if (split.size == 2) {
				val header = split[0]
				val base64 = split[1]
				// 解析出extension
				var extension: String? = null
				var hasBase64 = false
				// Later segments overwrite earlier ones, so if there are two image/ entries the
				// last one wins. The subtype keeps its case, so "image/JPG" puts "JPG" in the file
				// name.
				for (s in header.split(";")) {
					if (s.startsWith("image/")) {
						extension = s.removePrefix("image/")
					} else if ("base64".equals(s, true)) {
						hasBase64 = true
					}
				}
				if (hasBase64) {
					if (extension != null) {
						val format = convertToFormat(extension)
						if (format != null) {
							val byteArray = try {
								Base64.decode(base64, Base64.NO_WRAP)
							} catch (e: IllegalArgumentException) {
								req.completeWithCodeMsg(3, "data中base64内容无法解码")
								return
							}
							// The limit applies to the decoded bytes: 800 * 1024 = 819200, so a
							// payload of exactly 819200 bytes passes.
							if (byteArray.size <= 800 * 1024) {
								// 创建Bitmap对象
								val bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(byteArray, 0, byteArray.size)

								// 以图片内容的MD5作为文件名
								val md5 = try {
									HexUtils.toHexString(MessageDigest.getInstance("MD5").digest(byteArray))
								} catch (e: Exception) {
									e.printStackTrace()
									""
								}
								val filePath = RunningCache.runningCachePath + "/img/" + md5 + "." + extension
								var outputStream: FileOutputStream? = null
								val file = File(filePath)
								// The same content with the same extension maps to the same path,
								// so an existing file is returned as it is.
								if (file.exists()) {
									req.completeWithVarargs(0, null, "filePath", file.absolutePath)
								} else {
									try {
										FileUtils.createFileWithNoMedia(file)
										outputStream = FileOutputStream(file)
										// Quality 100 is passed for every format. A false return
										// becomes an IOException, so the catch below deletes the
										// partly written file.
										if (!bitmap.compress(format, 100, outputStream)) {
											throw IOException("图片编码失败")
										}
										outputStream.flush()
										req.completeWithVarargs(0, null, "filePath", file.absolutePath)
									} catch (e: Exception) {
										e.printStackTrace()
										file.delete()
										req.completeWithCodeMsg(2, "客户端内部错误：${e.message}")
									} finally {
										// Runs on both success and failure. The stream is still
										// null if creating the file failed before it was opened.
										outputStream?.close()
									}
								}
							} else {
								req.completeWithCodeMsg(1, "超过800kb")
							}
						} else {
							req.completeWithCodeMsg(3, "data中image类型不支持")
						}
					} else {
						req.completeWithCodeMsg(3, "data中缺少image类型声明")
					}
				} else {
					req.completeWithCodeMsg(3, "data中缺少base64声明")
				}
			} else {
				req.completeWithCodeMsg(3, "data无法被逗号分隔为两份，不是标准dataUrls格式")
			}
		} else {
			req.completeWithCodeMsg(3, "data没有以data:开头，不是标准dataUrls格式")
		}
	}

	/**
	 * Carries the data URL string sent from the page.
	 */
	class SaveTempPicParam(
			@BridgeField
			val data: String,
	) : BaseCommandParams()

}
