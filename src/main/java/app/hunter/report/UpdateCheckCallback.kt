/*
 * Turns a version-check reply into a download and install of an updated native library. When an
 * update with a package URL is offered, the package is saved in filesDir under the URL's last path
 * segment. UpdateInstallCallback then copies it to DownloadConfig.downloadPath, saves the version
 * name, loads the library and reports completion. Update failures go to UsbMgrUtils, and transport
 * failures go to the IosReportUploader.
 */
package app.hunter.report

import android.content.Context
import android.text.TextUtils
import app.download.config.DownloadConfig
import app.download.file.FileDownloadListener
import app.download.file.DownloadResponseCallback
import app.download.file.FileDownloader
import app.usb.network.SoVersionStore
import com.ralsavex.huntertools.http.httputil.BaseResponse
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.huntertools.utils.UsbMgrUtils
import com.ralsavex.huntertools.utils.forece.HunterConstants
import com.ralsavex.huntertools.vo.CheckVerVo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateCheckCallback(private val appContext: Context, private val callback: IosReportUploader) :
    Callback<BaseResponse<CheckVerVo>> {

	override fun onResponse(
		call: Call<BaseResponse<CheckVerVo>>,
		response: Response<BaseResponse<CheckVerVo>>
	) {
		val respCode = response.body()?.respCode
		// A non-zero code or a missing body ends here with no report to anyone.
		if (respCode == 0) {
			response.body()?.respData?.let {chekeVo ->
				if (chekeVo.update && chekeVo.packageUrl.isNotEmpty()) {
					ReportHelper.sendCheckResult("0",null, HunterConstants.TYPE_NEED_UPDATE)
					LegoUtil.trace("page_usb","usb_need_update")
					// This is handed to the install callback so it rebuilds the same file name.
					// For a URL ending in a/b/libx.so it points at the last slash, which gives
					// /libx.so.
					val lastIndex = chekeVo.packageUrl?.lastIndexOf('/')
					val download = FileDownloader()
					val packageUrl = chekeVo.packageUrl
					val listener = UpdateInstallCallback(lastIndex,appContext,chekeVo)
					// the package is saved under filesDir with the file name taken from the url
					val nameIndex = packageUrl.lastIndexOf('/')
					// Without a slash, filePath is left as FileDownloader holds it, and the
					// emptiness check below decides what happens.
					if (nameIndex != -1) {
						download.filePath = appContext.filesDir.toString() + packageUrl.substring(nameIndex)
					}
					if (TextUtils.isEmpty(download.filePath)) {
						listener.onError("网络错误！")
					} else {
						val file = File(download.filePath)
						download.file = file
						var fileReady = false
						file.exists()
						// The target is ready only if it is an existing regular file, or a new
						// file created in a parent directory that exists or could be made. An
						// IOException leaves it not ready.
						if (file.exists()) {
							fileReady = file.isFile
						} else {
							val parentFile = file.parentFile
							val dirReady = !(parentFile == null ||
									(if (parentFile.exists()) !parentFile.isDirectory else !parentFile.mkdirs()))
							if (dirReady) {
								try {
									fileReady = file.createNewFile()
								} catch (e: IOException) {
									e.printStackTrace()
								}
							}
						}
						if (fileReady) {
							val httpService = download.service
							if (httpService == null) {
								listener.onError("网络错误！")
							} else {
								val newCall = httpService.downloadFile(packageUrl)
								// The call is kept on the downloader, and the response callback
								// gets both the downloader and the installing listener.
								download.call = newCall
								newCall.enqueue(DownloadResponseCallback(download, listener))
							}
						} else {
							listener.onSuccess(download.filePath)
						}
					}
				} else {
					// The argument false marks that no update was offered, while install-stage
					// failures pass true.
					UsbMgrUtils.instance.reportUpdateFailed(false)
				}
			}
		}
	}

	override fun onFailure(call: Call<BaseResponse<CheckVerVo>>, throwable: Throwable?) {
		throwable?.let {
			callback.notifyFailed(it.message)
		}
	}

	/**
	 * urlIndex is the last-slash index computed by the outer callback and is used to name the
	 * installed copy.
	 */
	private class UpdateInstallCallback(
		private val urlIndex: Int?,
		private val context: Context,
		private val checkVo: CheckVerVo
	) :
		FileDownloadListener {

		override fun onStart() {}

		override fun onProgress(progress: Int) {}

		override fun onSuccess(localPath: String?) {
			var soFilePath = ""
			// With -1 the suffix stays empty, and DownloadConfig.downloadPath keeps whatever value
			// it already had.
			if (urlIndex != -1) {
				val substring = urlIndex?.let { checkVo.packageUrl?.substring(it) }
				soFilePath = substring.toString()
			}
			if (soFilePath.isNotEmpty()) {
				val filePath = context.filesDir.toString()
				DownloadConfig.downloadPath = filePath + soFilePath
			}
			val waitFile = FileDownloader()
			val targetPath = DownloadConfig.downloadPath
			// copy result: 0 copied, 1 target already there, negative values are failures
			var needUpdate = -1
			// The value -1 remains when no local path arrived; -2 means an empty target, -3 a
			// missing source, -4 an uncreatable parent directory, and -5 a copy exception.
			if (!localPath.isNullOrEmpty()) {
				needUpdate = if (TextUtils.isEmpty(targetPath)) {
					-2
				} else if (!waitFile.fileExists(localPath)) {
					-3
				} else if (waitFile.fileExists(targetPath)) {
					// An existing target is not overwritten, so a same-named library from an
					// earlier install is kept.
					1
				} else {
					val targetFile = File(targetPath)
					val dirReady = if (!targetFile.exists()) {
						val parentFile = targetFile.parentFile
						if (!parentFile.exists()) parentFile.mkdirs() else true
					} else {
						true
					}
					if (!dirReady) {
						-4
					} else {
						var input: InputStream? = null
						var output: OutputStream? = null
						try {
							input = FileInputStream(localPath)
							output = FileOutputStream(targetPath)
							val buffer = ByteArray(1024)
							while (true) {
								val read = input.read(buffer)
								// read returns -1 at the end of the stream, which ends the copy.
								if (read <= 0) {
									break
								}
								output.write(buffer, 0, read)
							}
							0
						} catch (e: Exception) {
							-5
						} finally {
							waitFile.closeQuietly(input)
							waitFile.closeQuietly(output)
						}
					}
				}
			}
			// A fresh copy and an already-present target both count as success.
			if (needUpdate == 0 || needUpdate == 1) {
				SoVersionStore.saveSoVersion(checkVo?.verCodeName)
				// load the updated so file when it is in place
				val soPath = DownloadConfig.downloadPath
				val soExists = !soPath.isNullOrEmpty() && File(soPath).let { it.isFile && it.exists() }
				if (soExists) {
					// System.load needs an absolute path and loads the native library into this
					// process.
					System.load(DownloadConfig.downloadPath)
				}
				LegoUtil.trace("page_usb","usb_update_success")
				ReportHelper.sendCheckResult("0",null, HunterConstants.TYPE_ON_UPDATE_COMPLETE)
			} else {
				UsbMgrUtils.instance.reportUpdateFailed(true)
			}
		}

		override fun onError(erroInfo: String?) {
			// A download error is reported the same way as a failed copy.
			UsbMgrUtils.instance.reportUpdateFailed(true)
		}
	}
}
