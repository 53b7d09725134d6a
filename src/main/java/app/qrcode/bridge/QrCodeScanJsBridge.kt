/*
 * Handles a web page's request to scan a QR code. It rejects the call when the callback parameter
 * or the host activity is missing, then turns the optional camera and album scene settings into
 * scanner permission configs. It registers a ScanResultCallback in QRCodeScanner.callbacks under a
 * time-based id and starts QRCodeScannerActivity with that id and the options as extras. The page
 * gets its answer later, when a result is delivered for that id and the callback completes the
 * same request.
 */
package app.qrcode.bridge

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import com.ralsavex.module.scanner.QRCodeScanner
import com.ralsavex.module.scanner.QRCodeScannerActivity
import com.ralsavex.module.webview.common.model.SceneAuthForWeb
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import app.webview.bridge.JsBridge
import app.webview.bridge.BridgeMethod
import app.webview.bridge.WebContainerBridge
import app.webview.bridge.LegacyBridgeRequest
import app.util.LogUtil

/**
 * JS侧中介层--扫码
 */
@JsBridge
class QrCodeScanJsBridge : WebContainerBridge() {

    /**
     * H5拉起扫码
     *
     * @param request H5参数请求
     */
    @BridgeMethod(param = GetQRCodeScanParam::class)
    fun getQRCodeScan(request: LegacyBridgeRequest<GetQRCodeScanParam>) {
        // Despite its name, `activity` holds the parsed request parameters, not an Android
        // activity.
        val activity = request.data
        val callback = activity.callback
        // A null or empty callback is rejected with "-100" before anything is registered, so no
        // map entry is left behind.
        if (callback.isNullOrEmpty()) {
            request.completeByCodeMsg("-100", "缺少参数callback")
            return
        }
        val hostActivity = hostActivity
        if (hostActivity == null) {
            request.completeByCodeMsg("-100", "宿主Activity为空")
            return
        }
        // 构建扫码参数
        val requestCamera: QRCodeScanner.PermissionConf? = if (activity.cameraSceneAuth != null) {
            QRCodeScanner.PermissionConf(
                activity.cameraSceneAuth!!.authScene,
                activity.cameraSceneAuth!!.authSceneName,
                activity.cameraSceneAuth!!.authAlertContent
            )
        } else null
        val requestStorage: QRCodeScanner.PermissionConf? = if (activity.albumSceneAuth != null) {
            QRCodeScanner.PermissionConf(
                activity.albumSceneAuth!!.authScene,
                activity.albumSceneAuth!!.authSceneName,
                activity.albumSceneAuth!!.authAlertContent
            )
        } else null
        // Only a null `from` falls back to "3"; an empty string is passed through unchanged.
        val from = if (activity.from != null) activity.from else "3"
        val qrCodeTitle = activity.QRCodeTitle
        val qrCodeDes = activity.QRCodeDes
        // The album entry is hidden only when photoAlbumVisible is exactly "0"; null or any other
        // value shows it.
        val showAlbum = "0" != activity.photoAlbumVisible
        val callback2 = ScanResultCallback(request)

        // 调起扫码页面，回调以 callbackId 登记
        val callbackId = SystemClock.elapsedRealtimeNanos()
        QRCodeScanner.callbacks[callbackId] = callback2
        // If building the intent or starting the activity throws, the catch delivers a null result
        // for this id, which ScanResultCallback turns into the "-1" cancelled completion, so the
        // request still finishes.
        try {
            LogUtil.log("QRCodeScanner launchScanner callbackId=$callbackId from=$from")
            val intent = Intent(hostActivity, QRCodeScannerActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putLong("SCANNER_PARAM_CALLBACK_ID", callbackId)
                    putString("SCANNER_PARAM_FROM", from)
                    // Title and description extras are added only when non-empty, so the scanner
                    // receives no blank strings.
                    if (!qrCodeTitle.isNullOrEmpty()) {
                        putString("SCANNER_PARAM_TITLE", qrCodeTitle)
                    }
                    if (!qrCodeDes.isNullOrEmpty()) {
                        putString("SCANNER_PARAM_DESC", qrCodeDes)
                    }
                    putBoolean("SCANNER_PARAM_ALBUM_VISIBLE", showAlbum)
                    if (requestCamera != null) {
                        putParcelable("SCANNER_PARAM_PERMISSION_CONFIG_CAMERA", requestCamera)
                    }
                    if (requestStorage != null) {
                        putParcelable("SCANNER_PARAM_PERMISSION_CONFIG_STORAGE", requestStorage)
                    }
                })
            }
            hostActivity.startActivity(intent)
        } catch (t: Throwable) {
            // 启动失败：以空结果回调
            QRCodeScanner.deliverResult(callbackId, null)
        }

    }


    /**
     * H5 扫码入参
     */
    data class GetQRCodeScanParam(
        val from: String?,
        val photoAlbumVisible: String?,
        val QRCodeTitle: String?,
        val QRCodeDes: String?,
        val cameraSceneAuth: SceneAuthForWeb?,
        val albumSceneAuth: SceneAuthForWeb?
    ) : InvokeParam()


}
