/*
 * Shows a portrait camera preview that decodes QR codes, plus an album path that decodes a picked
 * image instead. Surface creation requests camera permission, then initCamera builds a
 * CameraManager2 and a CaptureActivityHandler, both sharing one CaptureView object that receives
 * decode results. A result is stored in scanResult and finish hands its text, or null, to
 * QRCodeScanner.deliverResult under the callbackId from the intent extras. A picked image path
 * waits in pendingImagePath until captureHandler exists, and isDecodingImage pauses live scanning
 * while it decodes. Surface destruction releases the handler and the camera driver.
 */
package com.ralsavex.module.scanner

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.graphics.Rect
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Vibrator
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.google.zxing.Result
import com.meituan.robust.ChangeQuickRedirect
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.uilib.zxing.QRCodeFinderView
import com.ralsavex.uilib.zxing.ViewfinderView
import com.ralsavex.uilib.zxing.decoding.CaptureActivityHandler

import app.privacy2.PrivacyInitializer
import app.permission2.PermissionHelper
import app.permission2.PermissionSpec
import app.privacy.scene.db.PermissionGrantCallback
import app.scanner.ui.FinishClickListener
import app.scanner.ui.FlashToggleClickListener
import app.scanner.ui.OpenAlbumClickListener
import common.platform.modules.scanner.R
import app.scanner.ui.RestartOnCompletionListener
import common.platform.modules.scanner.util.UriPathResolver
import f.k.p.h0.camera.CameraManager2
import f.k.p.h0.decode.CaptureView
import lego.client.ActionLogWriter
import app.util.LogUtil

@NBSInstrumented
internal class QRCodeScannerActivity : FragmentActivity() {

    companion object {
        /**
         * Request code for the image picker opened by OpenAlbumListener; onActivityResult only
         * handles results carrying it.
         */
        internal const val REQUEST_IMAGE = 123

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Identifies the caller's callback; finish passes it to QRCodeScanner.deliverResult together
     * with the scanned text.
     */
    private var callbackId: Long = 0
    /**
     * Source tag read from SCANNER_PARAM_FROM and attached to the page's logged actions; stays "0"
     * when the extra is absent.
     */
    private var fromSource: String = "0"

    private var title: String? = null
    private var description: String? = null
    /**
     * Controls only the album button's visibility, defaulting to true when the extra is missing.
     */
    private var albumVisible: Boolean = true

    private var cameraPermissionConf: QRCodeScanner.PermissionConf? = null
    @JvmField
    internal var storagePermissionConf: QRCodeScanner.PermissionConf? = null

    @JvmField
    internal var flashLightView: ImageView? = null
    private var finderView: QRCodeFinderView? = null

    @JvmField
    internal var isFlashEnabled = false
    /**
     * True from the moment an album image is sent for decoding until handleDecodeResult runs;
     * while set, isScanning reports false to the capture pipeline.
     */
    private var isDecodingImage = false

    private var needsCameraPermission = true // 首次需要申请相机权限, 后续手动初始化
    private var beepPlayer: MediaPlayer? = null

    @JvmField
    internal var cameraManager: CameraManager2? = null
    /**
     * Null until initCamera assigns it and again after releaseCamera; decodePendingImage does
     * nothing while it is null.
     */
    private var captureHandler: CaptureActivityHandler? = null
    /**
     * Path of a picked image waiting to be decoded; it is cleared only once it has been handed to
     * captureHandler.
     */
    private var pendingImagePath: String? = null
    /**
     * Last decoded result from either the camera or an album image; finish delivers its text, or
     * null when nothing was decoded.
     */
    private var scanResult: Result? = null

    /**
     * Created once and shared: the camera manager and the capture handler both receive this same
     * instance.
     */
    private val captureCallbackLazy = lazy {
        object : CaptureView {

            override fun drawViewfinder() {
                finderView?.drawViewfinder()
            }

            override fun getViewfinderView(): ViewfinderView? {
                return finderView
            }

            override fun getActivity(): FragmentActivity {
                return this@QRCodeScannerActivity
            }

            override fun getHandler(): Handler? {
                return captureHandler
            }

            override fun isScanning(): Boolean {
                return !isDecodingImage
            }

            /**
             * The decoding size is ignored; decoding is cropped to the viewfinder's framing
             * rectangle, or gets null when no viewfinder was found.
             */
            override fun getCropRect(decodingSize: Point): Rect? {
                return finderView?.framingRect
            }

            /**
             * Camera path: a null result is ignored so scanning goes on; a non-null one logs type
             * "1", beeps and vibrates for 200 ms, then finishes.
             */
            override fun handleDecode(rawResult: Result?) {
                if (rawResult != null) {
                    ActionLogWriter.logAction(applicationContext, "qrcodeRecogizePage", "qrcodeRecogizeScan", "from", fromSource, "type", "1")

                    // 播放声音 震动
                    try {
                        // A failure here is logged and swallowed, so the result is still stored
                        // and delivered.
                        beepPlayer?.start()
                        (getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(200)
                    } catch (e: Throwable) {
                        LogUtil.error("QRCodeScanner -> playBeepSoundAndVibrate error", e)
                    }

                    scanResult = rawResult
                    finish()
                }
            }

            override fun startActivity(intent: Intent) {
                this@QRCodeScannerActivity.startActivity(intent)
            }

            /**
             * Album path: logs type "2" and clears isDecodingImage in every case so live scanning
             * resumes, then either finishes with the result or logs a no-result event and shows a
             * dialog while the page stays open.
             */
            override fun handleDecodeResult(rawResult: Result?) {
                ActionLogWriter.logAction(applicationContext, "qrcodeRecogizePage", "qrcodeRecogizeScan", "from", fromSource, "type", "2")

                isDecodingImage = false
                if (rawResult != null) {
                    scanResult = rawResult
                    finish()
                } else {
                    ActionLogWriter.logAction(applicationContext, "qrcodeRecogizePage", "qrcodeRecogizePicNoResult", "from", fromSource)

                    val title = getString(R.string.scanner_qrcode_no_qrcode)
                    val content = getString(R.string.scanner_qrcode_no_qrcode_tips)
                    val confirmLabel = getString(R.string.scanner_qrcode_no_qrcode_ok)
                    CommonDialog.Factory.create(title, content, confirmLabel, false, Gravity.START) {
                        it.dismiss()
                    }.show(supportFragmentManager, "scanner_qrcode_no_qrcode")
                }
            }

        }
    }

    private val surfaceCallbackLazy = lazy {
        object : SurfaceHolder.Callback {
            /**
             * On the first creation the camera is opened from the permission callback; later
             * creations open it directly because needsCameraPermission is already false.
             */
            override fun surfaceCreated(holder: SurfaceHolder) {
                if (needsCameraPermission) {
                    val cameraPermissionDesc = cameraPermissionConf?.description
                        ?: "我们需要您的“相机”权限，以便您在扫码时能正常使用相机功能"
                    requestPermission(buildUsageScene(cameraPermissionConf), cameraPermissionDesc, Manifest.permission.CAMERA) {
                        // Runs whatever the grant outcome; initCamera rechecks the permission and
                        // falls back to a setup without an opened driver when it was refused.
                        needsCameraPermission = false
                        initCamera(holder)
                    }
                } else {
                    initCamera(holder)
                }

                // Sends any album image picked before the surface existed; if captureHandler is
                // still null, the path stays pending.
                decodePendingImage()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            /**
             * After this captureHandler is null until the next surfaceCreated, so album decoding
             * waits until then.
             */
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                releaseCamera()
            }
        }
    }

    /**
     * Three outcomes: UsageScene.DEFAULT while the privacy module is uninitialized; the caller's
     * scene when the config has both a non-empty sceneId and sceneName; otherwise a fixed QR-scan
     * scene. A config with only sceneId set, for example, falls through to the fixed scene.
     */
    fun buildUsageScene(conf: QRCodeScanner.PermissionConf?): UsageScene {
        if (!PrivacyInitializer.isInitialized()) {
            return UsageScene.DEFAULT
        }
        if (conf != null && !conf.sceneId.isNullOrEmpty() && !conf.sceneName.isNullOrEmpty()) {
            return UsageScene(conf.sceneId, conf.sceneName)
        }
        return UsageScene("qrCodeScan", "扫描二维码")
    }

    /**
     * Both branches release the previous camera first, so the new manager and handler replace the
     * old ones instead of running beside them.
     */
    private fun initCamera(surfaceHolder: SurfaceHolder) {
        val scene = buildUsageScene(cameraPermissionConf)
        // The check uses the scene name built from the same config that the permission request
        // used.
        if (!PermissionHelper.isGranted(this, scene.sceneName, Manifest.permission.CAMERA)) {
            // Without camera permission, still create the handler so album images can be decoded
            releaseCamera()
            cameraManager = CameraManager2.newInstance(this, captureCallbackLazy.value)
            captureHandler = CaptureActivityHandler(captureCallbackLazy.value, null, "utf-8", cameraManager)
        } else {
            try {
                releaseCamera()
                val manager = CameraManager2.newInstance(this, captureCallbackLazy.value)
                cameraManager = manager
                manager.openDriver(surfaceHolder)
                manager.stopPreview()
                manager.startPreview(this)
                // captureHandler is assigned only after open and preview succeed. On failure
                // captureHandler stays null, so album decoding is unavailable until the surface is
                // recreated.
                captureHandler = CaptureActivityHandler(captureCallbackLazy.value, null, "utf-8", cameraManager)
                // The screen is kept on only after a live preview has started; the failure branch
                // leaves the flag unset.
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } catch (e: Throwable) {
                LogUtil.error("QRCodeScanner -> initCamera error", e)

                val title = getString(R.string.scanner_qrcode_init_camera_error)
                val content = getString(R.string.scanner_qrcode_init_camera_error_tips)
                val confirmLabel = getString(R.string.scanner_qrcode_init_camera_error_ok)
                CommonDialog.Factory.create(title, content, confirmLabel, false, Gravity.CENTER) {
                    it.dismiss()
                }.show(supportFragmentManager, "scanner_qrcode_init_camera_error")
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.getName())
        super.onCreate(savedInstanceState)
        // Locked to portrait; the overridden setRequestedOrientation logs instead of throwing if
        // the platform rejects this.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.scanner_qrcode_activity)

        // intent
        intent.extras?.run {
            callbackId = getLong("SCANNER_PARAM_CALLBACK_ID")
            fromSource = getString("SCANNER_PARAM_FROM") ?: "0"

            title = getString("SCANNER_PARAM_TITLE")
            description = getString("SCANNER_PARAM_DESC")
            albumVisible = getBoolean("SCANNER_PARAM_ALBUM_VISIBLE", true)

            cameraPermissionConf = getParcelable("SCANNER_PARAM_PERMISSION_CONFIG_CAMERA")
            storagePermissionConf = getParcelable("SCANNER_PARAM_PERMISSION_CONFIG_STORAGE")
        }

        // SurfaceView
        findViewById<SurfaceView>(R.id.qrcode_scanner_preview)?.let {
            // Camera setup in this class starts only from this callback's surfaceCreated.
            it.holder.addCallback(surfaceCallbackLazy.value)
            it.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }

        // QRCodeFinderView
        findViewById<QRCodeFinderView>(R.id.qrcode_scanner_viewfinder)?.let { view ->
            finderView = view

            // 修改区域 View 大小
            view.framingRect.run {
                RelativeLayout.LayoutParams(width(), height()).apply {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }.also { params ->
                view.findViewById<View>(R.id.scan_qrcode_center_layout)?.layoutParams = params
            }
        }

        // Flash Light
        findViewById<ImageView>(R.id.qrcode_scanner_flash_light)?.let { view ->
            flashLightView = view
            view.setOnClickListener(FlashToggleClickListener(this))
        }

        // Back
        findViewById<View>(R.id.qrcode_scanner_back).setOnClickListener(FinishClickListener(this))

        // Album
        findViewById<View>(R.id.qrcode_scanner_album)?.let { view ->
            view.visibility = if (albumVisible) View.VISIBLE else View.GONE

            // The listener is attached even when the button is hidden; GONE only keeps it from
            // being seen or tapped.
            view.setOnClickListener(OpenAlbumClickListener(this))
        }

        // Title
        if (!title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.scan_title_tip).text = title
        }
        // desc
        if (!description.isNullOrEmpty()) {
            findViewById<TextView>(R.id.scan_desc_tip).text = description
        }

        // Sound
        val audioManager: AudioManager? = try {
            getSystemService(Context.AUDIO_SERVICE) as AudioManager
        } catch (e: Throwable) {
            LogUtil.error("QRCodeScanner -> initBeepSound getAudioManager error", e)
            null
        }
        if (audioManager != null && audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL && beepPlayer == null) {
            // Routes the hardware volume keys to the music stream that the beep plays on.
            volumeControlStream = AudioManager.STREAM_MUSIC
            beepPlayer = try {
                MediaPlayer().apply {
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    setOnCompletionListener(RestartOnCompletionListener.RESTART)
                    setVolume(0.1f, 0.1f)

                    // The descriptor is closed right after setDataSource and prepare runs
                    // synchronously; any failure in this block leaves beepPlayer null.
                    val fd = resources.openRawResourceFd(R.raw.scanner_beep)
                    setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                    fd.close()
                    prepare()
                }
            } catch (e: Throwable) {
                LogUtil.error("QRCodeScanner -> initBeepSound initMediaPlayer error", e)
                null
            }
        }

        ActionLogWriter.logAction(applicationContext, "qrcodeRecogizePage", "qrcodeRecogizePv", "from", fromSource)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The completion listener is removed before release so it cannot act on a released player.
        beepPlayer?.run {
            setOnCompletionListener(null)
            release()
        }
        finderView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        finderView?.onPause()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.getName())
        super.onResume()
        finderView?.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Swallows any exception from the platform call and logs it at info level, so the portrait
     * lock in onCreate cannot crash creation.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        try {
            super.setRequestedOrientation(requestedOrientation)
        } catch (throwable: Throwable) {
            LogUtil.info("setRequestedOrientation throwable:$throwable")
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, keyEvent)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.getName())
        super.onStop()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick for REQUEST_IMAGE that carries a URI is handled; cancellations
        // and unresolvable URIs are dropped with no message.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data

            if (uri != null) {
                val path = resolvePath(uri)
                if (path != null) {
                    // Stored first so that, if captureHandler is still null, surfaceCreated can
                    // send it later.
                    pendingImagePath = path
                    decodePendingImage()
                }
            }
        }
    }

    /**
     * Maps a picked URI to a filesystem path, or null. Document URIs are handled per provider;
     * other content URIs go to UriPathResolver.getDataColumn, except those from the photos
     * provider; file URIs return their own path.
     */
    private fun resolvePath(uri: Uri): String? {
        return when {
            DocumentsContract.isDocumentUri(this, uri) -> {
                when {
                    // Example: docId "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg"
                    // and yields the external storage root plus "/DCIM/a.jpg"; any other volume
                    // type gives null.
                    uri.authority == "com.android.externalstorage.documents" -> {
                        val docId = DocumentsContract.getDocumentId(uri)
                        val split = docId.split(":").toTypedArray()
                        val type = split[0]
                        if ("primary".equals(type, true)) {
                            @Suppress("DEPRECATION")
                            "${Environment.getExternalStorageDirectory()?.absolutePath}/${split[1]}"
                        }else null
                    }
                    uri.authority == "com.android.providers.downloads.documents" -> {
                        val id = DocumentsContract.getDocumentId(uri)
                        if (TextUtils.isEmpty(id)) null else {
                            try {
                                val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id.toLong())
                                UriPathResolver.getDataColumn(this, contentUri, null, null)
                            } catch (e: NumberFormatException) {
                                null
                            }
                        }
                    }
                    // Example: docId "image:42" queries the Images table with _id = 42; a type
                    // other than image, video or audio resolves to null.
                    uri.authority == "com.android.providers.media.documents" -> {
                        val docId = DocumentsContract.getDocumentId(uri)
                        val split = docId.split(":").toTypedArray()
                        val type = split[0]

                        val contentUri = when (type) {
                            "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            else -> null
                        }
                        if (contentUri == null) null else {
                            UriPathResolver.getDataColumn(this, contentUri, "_id=?", arrayOf(split[1]))
                        }
                    }
                    else -> null
                }
            }
            // Non-document content URIs are queried directly, except photos-provider URIs, which
            // resolve to null.
            uri.scheme.equals("content", true) -> {
                if(uri.authority != "com.google.android.apps.photos.contentprovider"){
                    UriPathResolver.getDataColumn(this, uri, null, null)
                }else null
            }
            uri.scheme.equals("file", true) -> {
                uri.path
            }
            else -> null
        }
    }

    /**
     * Does nothing without a pending path or before captureHandler exists, so the calls from both
     * onActivityResult and surfaceCreated can run in either order. isDecodingImage is set before
     * the message is queued, so isScanning already reports false, and the path is cleared only
     * after the send.
     */
    private fun decodePendingImage() {
        if (!TextUtils.isEmpty(pendingImagePath)) {
            val handler = captureHandler
            if (handler != null) {
                isDecodingImage = true
                handler.obtainMessage(R.id.decode_img, pendingImagePath).sendToTarget()
                pendingImagePath = null
            }
        }
    }

    /**
     * Quits and clears the handler before stopping the preview and closing the driver; the
     * cameraManager reference itself is kept, and the flash icon is reset to its closed image.
     */
    private fun releaseCamera() {
        captureHandler?.quit()
        captureHandler = null

        cameraManager?.stopPreview()
        cameraManager?.closeDriver()

        flashLightView?.setImageResource(R.drawable.scanner_icon_flash_light_close)
    }

    /**
     * Delivery runs on every call, with or without a result, so the caller receives null when
     * nothing was decoded; the success log fires only for non-empty text.
     */
    override fun finish() {
        super.finish()

        LogUtil.info("QRCodeScanner invokeCallback callbackId=$callbackId result=${scanResult?.text}")
        QRCodeScanner.deliverResult(callbackId, scanResult?.text)
        // 扫描出结果后打日志
        if (!scanResult?.text.isNullOrEmpty()){
            ActionLogWriter.logAction(
                applicationContext, "pageQRCodeReader", "qrCodeReaderSuccess", "url", scanResult?.text
            )
        }
    }


    /**
     * Adapts a Kotlin lambda to PermissionGrantCallback, treating the accepted value as the grant flag.
     */
    private class PermissionResultCallback(
        private val callback: (granted: Boolean) -> Unit
    ) : PermissionGrantCallback<Boolean> {
        override fun accept(isGranted: Boolean?) {
            callback(isGranted as Boolean)
        }
    }

    /**
     * Returns without calling onResult when the activity is finishing or destroyed; otherwise it
     * requests one permission, with its user-facing description, under the given scene.
     */
    fun requestPermission(
        scene: UsageScene,
        description: String,
        permission: String,
        onResult: (granted: Boolean) -> Unit
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        val params = RequestParams.create().setUsageScene(scene).addPermission(
            PermissionSpec(
                permission,
                description
            )
        )
        PermissionHelper.requestPermissions(this, params, PermissionResultCallback(onResult))
    }

}
