/*
 * Gives the patch library a list of at most one patch. fetchPatchList reads a cached patch
 * description from preferences and keeps it only if it matches the current build and still passes
 * its checks. It then requests a fresh description, caches it and prefers it over the cached one.
 * The chosen description must pass the c, validity and limit checks before its jar is verified,
 * downloaded when missing or bad, and verified again.
 */
package app.hotfix.patch

import android.content.Context
import android.os.Build
import init.config.ConfigHolder
import hotfix.util.AppUtils
import hotfix.util.JsonUtils
import hotfix.util.PatchFileUtils
import hotfix.util.PreferencesHolder
import app.util.LogUtil
import com.meituan.robust.Patch
import com.meituan.robust.PatchManipulate
import com.ralsavex.lib.zzhotfix.model.PatchCacheVo
import com.ralsavex.lib.zzhotfix.model.PatchVo
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.BufferedSource
import okio.Okio
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class PatchFetcher : PatchManipulate() {
    /**
     * Every early exit returns an empty list, so the caller gets either nothing or exactly one
     * Patch.
     */
    override fun fetchPatchList(context: Context?): List<Patch> {
        // 【1】是否有可用的缓存在？
        var patchVoDecide: PatchVo? = null
        // local_patch_cache holds a PatchCacheVo as JSON whose patchConfig field is itself a
        // PatchVo JSON string, both written at the end of step 2.
        val patchCacheString = PreferencesHolder.preferences!!.getString("local_patch_cache", null)
        if (patchCacheString.isNullOrEmpty()) {
            // 【1-1】用户装完App以后，首次运行App时，因为是个Null，需要去请求
            ConfigHolder.config!!.logger.log.debug("zzhotfix", "#PatchCache#lastAvailablePatch empty")
        } else {
            // 【1-2】有缓存，检查它是否仍然可用
            ConfigHolder.config!!.logger.log.warn(
                "zzhotfix",
                "#PatchCache#lastAvailablePatch patchCache=$patchCacheString"
            )
            // When this yields null the cache goes unused and patchVoDecide stays null.
            val patchCacheDecide = JsonUtils.fromJson<PatchCacheVo>(patchCacheString, PatchCacheVo::class.java)
            if (patchCacheDecide != null) {
                // The inner parse is caught on its own so a corrupt patchConfig only drops the
                // cached patch instead of aborting the whole fetch.
                patchVoDecide = try {
                    JsonUtils.gson.fromJson(patchCacheDecide.patchConfig, PatchVo::class.java)
                } catch (e: Throwable) {
                    ConfigHolder.config!!.logger.log.error("zzhotfix", "#JsonUtils#fromJson")
                    null
                }
                // The cache is tied to the current build: a different package name, version name
                // or channel, as after an app update, invalidates it, as does a missing, invalid
                // or limit-blocked PatchVo.
                if (patchCacheDecide.appPackageName != ConfigHolder.config!!.application.packageName
                    || patchCacheDecide.appVersionName != currentVersionName()
                    || patchCacheDecide.appChannel != ConfigHolder.config!!.channel
                    || patchVoDecide == null
                    || !patchVoDecide.isValid
                    || !patchVoDecide.isLimitAllow
                ) {
                    // 【1-3】这个虽然有缓存在，但是不能用了
                    // 要及时把当前patch标记的归档文件给删除了
                    val limitSign: String? = if (patchVoDecide?.sk.isNullOrEmpty() || (patchVoDecide?.patchVer
                            ?: -1) < 0
                    ) {
                        null
                    } else {
                        "${patchVoDecide?.sk}_${patchVoDecide?.patchVer}"
                    }
                    // The jar is named sk_patchVer.jar, so sk abc with patchVer 3 gives abc_3.jar;
                    // with sk null or empty, or patchVer below 0 or unknown (read as -1), nothing
                    // is scheduled.
                    if (limitSign != null) {
                        File(
                            PatchFileUtils.patchFileDir,
                            "$limitSign.jar"
                        ).deleteOnExit()
                    }
                    ConfigHolder.config!!.logger.log.debug(
                        "zzhotfix",
                        "#PatchCache#lastAvailablePatch no available"
                    )
                    patchVoDecide = null
                }
            }
        }

        // 【2】同步拉取meta和config
        var patchVoFetched: PatchVo? = null
        // The query always carries patchVer -1 and AppUtils.getSignMd5() as sk; any exception
        // while building, sending or parsing is reported and treated as no response.
        try {
            val request = Request.Builder()
                .url(
                    HttpUrl.Builder()
                        .scheme("https")
                        .host("app.service.example")
                        .encodedPath("/zzx/transfer/getPatch")
                        .addQueryParameter("osVersion", Build.VERSION.SDK_INT.toString())
                        .addQueryParameter("channel", ConfigHolder.config!!.channel)
                        .addQueryParameter("robust", "1")
                        .addQueryParameter("sk", AppUtils.getSignMd5())
                        .addQueryParameter("patchVer", "-1")
                        .build()
                )
                .addHeader(
                    "Cookie",
                    "t=${ConfigHolder.config!!.appId};v=${AppUtils.getVersionName()};"
                )
                .get()
                .build()
            val result = LogUtil.parseResponse(LogUtil.execute(request), PatchVo::class.java)
            patchVoFetched = result?.respData
        } catch (ex: Throwable) {
            patchVoFetched = null
            ConfigHolder.config!!.logger.errorReporter.report("#zzhotfix#PatchRequest#syncFetchPatch error", ex)
        }
        // A new response wins and replaces the cache, no response falls back to the cached patch
        // that survived step 1, and with neither the fetch ends empty.
        val patchVo: PatchVo = if (patchVoFetched == null) {
            if (patchVoDecide == null) {
                ConfigHolder.config!!.logger.log.error("zzhotfix", "#PatchManipulate#fetchPatchList no one")
                return emptyList()
            }

            ConfigHolder.config!!.logger.log.debug("zzhotfix", "#PatchManipulate#fetchPatchList use last one")
            patchVoDecide
        } else {
            ConfigHolder.config!!.logger.log.debug("zzhotfix", "#PatchManipulate#fetchPatchList has new one")

            // Whatever the new response holds, the previously cached patch's jar is scheduled for
            // deletion at exit using the same naming rule as in step 1.
            patchVoDecide?.let {
                ConfigHolder.config!!.logger.log.warn("zzhotfix", "#PatchManipulate#fetchPatchList del last one")
                // 无需保留旧的归档文件
                val limitSign: String? = if (it.sk.isNullOrEmpty() || it.patchVer < 0) {
                    null
                } else {
                    "${it.sk}_${it.patchVer}"
                }
                if (limitSign != null) {
                    File(
                        PatchFileUtils.patchFileDir,
                        "$limitSign.jar"
                    ).deleteOnExit()
                }
            }
            // If the new PatchVo cannot be serialized, an empty string is stored, which the next
            // run treats as having no cache.
            val respDataString = JsonUtils.toJson(patchVoFetched)
            val patchCacheFetched = if (respDataString == null) {
                ""
            } else {
                JsonUtils.toJson(
                    PatchCacheVo(
                        ConfigHolder.config!!.application.packageName,
                        currentVersionName(),
                        ConfigHolder.config!!.channel,
                        respDataString
                    )
                ) ?: ""
            }

            // The cache is written before the c, validity and limit checks below, so a response
            // rejected there is still stored and gets checked again by step 1 on the next run.
            PreferencesHolder.preferences!!.edit()
                .putString("local_patch_cache", patchCacheFetched).apply()
            patchVoFetched
        }

        // 【3】相应本次后续的patch处理步骤
        ConfigHolder.config!!.logger.log.error(
            "zzhotfix",
            "#PatchManipulate#fetchPatchList patch.c=${patchVo.c}"
        )
        // Only 1 continues; 0 stops quietly, and any other value schedules the patch directory for
        // deletion at exit, calls mkdir on it and stops.
        when (patchVo.c) {
            1 -> {
            }
            0 -> return emptyList()
            else -> {
                // 删除旧的补丁文件夹，再重新建好
                val patchFileDirDecide = PatchFileUtils.patchFileDir
                patchFileDirDecide.deleteOnExit()
                patchFileDirDecide.mkdir()
                return emptyList()
            }
        }
        // A freshly fetched PatchVo has not been through the step 1 checks, so validity and limit
        // are tested here for whichever description was chosen.
        if (!patchVo.isValid) {
            ConfigHolder.config!!.logger.log.error(
                "zzhotfix",
                "#PatchManipulate#fetchPatchList patch invalid"
            )
            return emptyList()
        }
        if (!patchVo.isLimitAllow) {
            ConfigHolder.config!!.logger.tracker.track(
                "zzhotfix", "hitState", mapOf(
                    "ver" to patchVo.patchVer.toString(),
                    "md5" to patchVo.sk,
                    "isHit" to "0"
                )
            )
            ConfigHolder.config!!.logger.log.error(
                "zzhotfix",
                "#PatchManipulate#fetchPatchList patch limit"
            )
            return emptyList()
        } else {
            ConfigHolder.config!!.logger.tracker.track(
                "zzhotfix", "hitState", mapOf(
                    "ver" to patchVo.patchVer.toString(),
                    "md5" to patchVo.sk,
                    "isHit" to "1"
                )
            )
        }
        // patchFile
        val patchFile = PatchFileUtils.getPatchFile(patchVo)
        // A null patchFile means no local file can be named for this PatchVo, and the fetch ends
        // with no patch.
        if (patchFile != null) {
            // 存在但不对的话，先删掉
            if (patchFile.exists()) {
                // An existing entry that is not a regular file or fails verification is deleted,
                // so the download below replaces it.
                if (!patchFile.isFile || !PatchFileUtils.verifyPatchFile(
                        patchVo,
                        patchFile
                    )
                ) {
                    patchFile.delete()
                }
            }
            // 如果patchFile被删掉或者没有下载好，则重新下载
            if (!patchFile.exists()) {
                val patchFileUrl = patchVo.url!!
                var input: InputStream? = null
                var output: FileOutputStream? = null
                try {
                    // The body is streamed into patchFile in 2048-byte chunks; a null body makes
                    // input!! throw, which the catch reports like any other download error.
                    val request: Request = Request.Builder().url(patchFileUrl).get().build()
                    val responseBody: ResponseBody? =
                        LogUtil.execute(request).body()
                    input = responseBody?.byteStream()
                    var n = 0
                    val buffer = ByteArray(2 * 1024)
                    // The output file is created before the first read, so a failure can leave an
                    // empty or partial file, which the verification after the download rejects.
                    output = FileOutputStream(patchFile)
                    while (input!!.read(buffer).also { n = it } != -1) {
                        output.write(buffer, 0, n)
                    }
                    output.flush()
                } catch (e: Throwable) {
                    ConfigHolder.config!!.logger.errorReporter.report(
                        "#zzhotfix#FileUtils#downloadFileSync error",
                        e
                    )
                } finally {
                    try {
                        input?.close()
                    } catch (e: Exception) {
                    }
                    try {
                        output?.close()
                    } catch (e: Exception) {
                    }
                }
            }
            // Every file is verified here, including one that already passed above; a failure is
            // tracked with whether the file exists, then ends the fetch.
            if (!PatchFileUtils.verifyPatchFile(patchVo, patchFile)) {
                val patchFileExists = patchFile.exists()
                ConfigHolder.config!!.logger.tracker.track(
                    "zzhotfix", "download", mapOf(
                        "ver" to patchVo.patchVer.toString(),
                        "md5" to patchVo.sk,
                        "fileExist" to if (patchFileExists) "1" else "0",
                        "success" to "0"
                    )
                )
                ConfigHolder.config!!.logger.log.error(
                    "zzhotfix",
                    "#PatchManipulate#fetchPatchList verify failed, fileExist=$patchFileExists"
                )
                return emptyList()
            } else {
                ConfigHolder.config!!.logger.tracker.track(
                    "zzhotfix", "download", mapOf(
                        "ver" to patchVo.patchVer.toString(),
                        "md5" to patchVo.sk,
                        "success" to "1"
                    )
                )
            }
        } else {
            return emptyList()
        }

        // patch
        val patch = Patch()
        // localPath is patchFileDir joined with getPatchKey(patchVo), so a key K gives
        // patchFileDir/K; with no key both paths are null.
        val patchKey = PatchFileUtils.getPatchKey(patchVo)
        val patchPath = if (patchKey != null) {
            "${PatchFileUtils.patchFileDir.absolutePath}${File.separator}$patchKey"
        } else {
            null
        }
        // The name carries the patch version, which PatchCallback reports as patchVer once the
        // patch is applied.
        patch.name = patchVo.patchVer.toString()
        patch.localPath = patchPath
        patch.tempPath = patchPath
        patch.patchesInfoImplClassFullName = "com.ralsavex.asdf.fixcode.patch.PatchesInfoImpl"

        return listOf(patch)
    }

    // 读取（并缓存）当前应用的 versionName，取不到时为空串
    private fun currentVersionName(): String {
        // AppUtils.packageInfo is shared and reused once set; a failed lookup leaves it null, so
        // the next call tries again and an empty version name is used meanwhile.
        if (AppUtils.packageInfo == null) {
            try {
                AppUtils.packageInfo = ConfigHolder.config!!.application.packageManager
                    .getPackageInfo(ConfigHolder.config!!.application.packageName, 0)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return AppUtils.packageInfo?.versionName ?: ""
    }

    /**
     * Copies localPath to tempPath; when both name the same file, only checks that it exists. Any
     * I/O error is reported and yields false, and both streams are closed in every case.
     */
    override fun verifyPatch(context: Context?, patch: Patch): Boolean {
        // tempPath is scheduled for deletion at VM exit before anything else; for patches from
        // fetchPatchList that is the patch jar itself.
        File(patch.tempPath).deleteOnExit()
        val localFile = File(patch.localPath)
        val tempFile = File(patch.tempPath)
        // fetchPatchList sets both paths to one value, so its patches take this existence-only
        // branch.
        if (localFile.absolutePath == tempFile.absolutePath) {
            return localFile.exists()
        }
        var source: BufferedSource? = null
        var sink: BufferedSink? = null
        return try {
            tempFile.parentFile.mkdirs()
            source = Okio.buffer(Okio.source(localFile))
            sink = Okio.buffer(Okio.sink(tempFile))
            // writeAll drains the whole local file into the temp file; flush pushes the buffered
            // bytes out before true is returned.
            sink.writeAll(source)
            sink.flush()
            true
        } catch (e: Throwable) {
            ConfigHolder.config!!.logger.errorReporter.report("#zzhotfix#FileUtils#copyFileSync error", e)
            false
        } finally {
            try {
                source?.close()
            } catch (e: Exception) {
            }
            try {
                sink?.close()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Always reports the patch as present; presence and integrity are instead checked by
     * fetchPatchList and verifyPatch.
     */
    override fun ensurePatchExist(patch: Patch?): Boolean {
        return true
    }
}
