/*
 * Installs an app on the device identified by deviceUuid, off the caller's thread, and reports the
 * outcome to the shared install listener in QualityInspectionTools. run calls
 * UsbMgrUtils.installAPP with the shared check type, clears the reinstall flag, then maps the
 * returned code: 0 becomes a success report, and other codes or an exception go through postToast
 * as failures. Traces and listener calls are posted with runOnMainThread.
 */
package com.ralsavex.huntertools.install

import android.content.Context
import app.hunter.report.ReportHelper
import app.usb.runOnMainThread
import com.ralsavex.huntertools.QualityInspectionTools
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.huntertools.utils.UsbMgrUtils
import app.usb.AppConfig

internal class InstallThread(val context: Context, val deviceUuid: String) : Thread() {
    /**
     * Despite its name, it shows no toast. It traces the reason and passes it to onInstallFailed
     * with result code "-1", so the installer's code reaches the listener only inside some
     * messages.
     */
    private fun postToast(s: String) {
        context.runOnMainThread {
            LegoUtil.trace("page_api", "api_install_ipa_failed",
                "install_failed_reason", s)
            QualityInspectionTools.mInstallListener?.onInstallFailed(ReportHelper.buildCheckResultJson("-1", "", s))

        }
    }

    override fun run() {
        super.run()
        try {
            // This call blocks, and its integer result selects a branch below.
            val showResult = UsbMgrUtils.installAPP(QualityInspectionTools.mCheckType, deviceUuid)
            // This is cleared only when installAPP returns normally; if it throws, the flag keeps
            // its value.
            QualityInspectionTools.mIsReInstallAPP = false
            // Map the installer's result code to a success or failure report
            when (showResult) {
                0 -> {
                    context.runOnMainThread {
                        LegoUtil.trace("page_install_ipa", "action_install_ipa_success",
                            "install_result", "$showResult", "imei", "${AppConfig.imei.toString()}",
                            "udid", "${AppConfig.udid.toString()}")
                        QualityInspectionTools.mInstallListener?.onInstallSuccess(ReportHelper.buildCheckResultJson("0", "", "安装成功!"))
                    }
                }
                -1012 -> {
                    // This code ends the run silently, with no trace and no listener call.
                    return
                }
                -1010 -> {
                    postToast("安装ipa超时!")
                    return
                }
                -1009 -> {
                    postToast("网络超时!")
                    return
                }
                -1008 -> {
                    postToast("设备文件系统通信服务连接失败!")
                    return
                }
                -1007 -> {
                    postToast("未知错误，请重试!")
                    return
                }
                -1006 -> {
                    postToast("文件授权服务创建失败!")
                    return
                }
                -1005 -> {
                    postToast("授权文件读取失败!")
                    return
                }
                -1004 -> {
                    postToast("网络请求失败!")
                    return
                }
                -1003 -> {
                    postToast("设备连接未确认!")
                    return
                }
                -1002 -> {
                    postToast("iOS设备未信任!")
                    return
                }
                -1001 -> {
                    postToast("设备连接未通过!")
                    return
                }
                -1011, 1013 -> {
                    postToast("推包失败，请重试!")
                    return
                }
                else -> {
                    // Unmatched codes, for example -1013, arrive here with the raw value appended
                    // to the message.
                    postToast("未知错误，请重试!错误码：$showResult")
                    return
                }
            }
        } catch (e: Exception) {
            // Any exception, including one from installAPP, is reported with the fixed code -40 in
            // the message.
            postToast("未知错误，请重试!错误码：-40")
            e.printStackTrace()
        }
    }
}
