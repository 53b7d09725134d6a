package com.ralsavex.module.webview.common.ability.system.media

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import app.util.LogUtil
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.JsBridge
import app.webview.bridge.LifecycleListener
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import java.io.File

/**
 * 录音：startRecord 开始录到缓存目录的 m4a 文件，stopRecord 结束并回传文件路径；页面销毁时未结束的录音被丢弃
 */
@JsBridge
class RecordAbility : JsAbility(), LifecycleListener {

    private var recorder: MediaRecorder? = null
    private var recordFile: File? = null

    @AbilityMethodForJs(param = InvokeParam::class)
    fun startRecord(req: JsBridgeCall<InvokeParam>) {
        val context = req.jsContainer.context
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            req.completeByCodeMsg("-1", "没有录音权限")
            return
        }
        if (recorder != null) {
            req.completeByCodeMsg("-1", "正在录音")
            return
        }
        val file = File(File(context.cacheDir, "record").apply { mkdirs() }, "${System.currentTimeMillis()}.m4a")
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            LogUtil.logError("startRecord", e)
            mediaRecorder.release()
            req.completeByCodeMsg("-1", "录音失败")
            return
        }
        recorder = mediaRecorder
        recordFile = file
        req.completeByCodeMsg("0", "调用成功")
    }

    @AbilityMethodForJs(param = InvokeParam::class)
    fun stopRecord(req: JsBridgeCall<InvokeParam>) {
        val mediaRecorder = recorder
        val file = recordFile
        if (mediaRecorder == null || file == null) {
            req.completeByCodeMsg("-1", "没有进行中的录音")
            return
        }
        recorder = null
        recordFile = null
        try {
            mediaRecorder.stop()
        } catch (e: RuntimeException) {
            // 录音太短时 stop 抛出异常，文件不可用
            LogUtil.logError("stopRecord", e)
            file.delete()
            req.completeByCodeMsg("-1", "录音失败")
            return
        } finally {
            mediaRecorder.release()
        }
        req.completeByCodeVarargs("0", "调用成功", "filePath", file.absolutePath)
    }

    override fun onDestroy() {
        recorder?.release()
        recorder = null
        recordFile?.delete()
        recordFile = null
    }
}
