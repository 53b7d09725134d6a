/*
 * Completes the web request when the scanner reports back: a null or empty result means cancelled
 * ("-1"), otherwise "0" with the text under resultString.
 */
package app.qrcode.bridge

import com.ralsavex.module.scanner.QRCodeScanner
import app.webview.bridge.LegacyBridgeRequest

/**
 * 扫码结果回调（H5 用）。
 */
class ScanResultCallback(
    private val request: LegacyBridgeRequest<QrCodeScanJsBridge.GetQRCodeScanParam>
) : QRCodeScanner.Callback {
    override fun onResult(result: String?) {
        if (result.isNullOrEmpty()) {
            request.completeByCodeMsg("-1", "扫码取消")
        } else {
            request.completeByCodeVarargs("0", "扫码成功", "resultString", result)
        }
    }
}
