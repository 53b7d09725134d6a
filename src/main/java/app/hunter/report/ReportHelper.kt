/*
 * Stateless helpers for the report flow: they parse the panic JSON array, build or send
 * CheckResultVo JSON through a new Gson per call, and derive a device id by hashing the wlan0 MAC
 * with the app uid.
 */
package app.hunter.report

import com.google.gson.Gson
import com.ralsavex.huntertools.QualityInspectionTools
import com.ralsavex.huntertools.vo.CheckResultVo
import com.ralsavex.huntertools.vo.PanicFullVo

import app.usb.AppConfig
import app.usb.HexConverter

import java.net.NetworkInterface
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import org.json.JSONArray
import org.json.JSONObject

object ReportHelper {

    @JvmOverloads
    fun parsePanicList(panicArray: String?): List<PanicFullVo> {
        val panicInfos = mutableListOf<PanicFullVo>()
        // A null, empty or literal "null" input returns an empty list.
        if (panicArray.isNullOrEmpty() || panicArray == "null") {
            return panicInfos
        }
        try {

            // Malformed JSON, or an element that is not an object (the cast below), throws and is
            // swallowed, so the list holds whatever entries were parsed before the failure.
            val jsonArray = JSONArray(panicArray)
            if (jsonArray.length() <= 0) return panicInfos
            for (i in 0 until jsonArray.length()) {

                val jsonObject = jsonArray[i] as JSONObject
                // Missing keys become empty strings through optString instead of throwing.
                val date = jsonObject.optString("date")
                val panicString = jsonObject.optString("panicString")
                panicInfos.add(PanicFullVo(date, panicString))
            }

        } catch (ignore: Exception) {

        }
        return panicInfos
    }

    /**
     * 检测结果处理
     */
    fun sendCheckResult(code: String, result: Any?, msg: String = "", param: String = "") {
        // msg goes into data: the observer (MainActivity) reads the event type from data.
        val checkResultVo =
            CheckResultVo(code, msg, "", null, param)
        val json = Gson().toJson(checkResultVo)

        // The CheckResultVo reaches mHunterObserver as a Gson JSON string.
        QualityInspectionTools.mHunterObserver.notifyMessage(json)
    }

    /**
     * 获取手机唯一标识
     */
    val deviceId: String
        get() {

            // A null or empty uid is replaced by "0", so the hashed input always has a uid part.
            val lastUid =
                if (AppConfig.uid == null || AppConfig.uid!!.isEmpty()) "0" else AppConfig.uid

            // wlan0 网卡的 MAC 地址,取不到时为空串
            var macAddress = ""
            try {
                val networkInterfaces = NetworkInterface.getNetworkInterfaces()
                while (networkInterfaces.hasMoreElements()) {
                    val networkInterface = networkInterfaces.nextElement()
                    val hardwareAddress = networkInterface.hardwareAddress
                    if (hardwareAddress != null && hardwareAddress.isNotEmpty()) {
                        val builder = StringBuilder()
                        for (b in hardwareAddress) {
                            // Each byte becomes two uppercase hex digits plus a colon: bytes 0x0A
                            // and 0xFF give "0A:FF:", and the trailing colon is then dropped to
                            // "0A:FF".
                            builder.append(String.format("%02X:", b))
                        }
                        if (builder.isNotEmpty()) {
                            builder.deleteCharAt(builder.length - 1)
                        }
                        // Every interface is formatted, but only wlan0 is kept; with no wlan0, or
                        // on an exception, the MAC part stays empty.
                        if (networkInterface.name == "wlan0") {
                            macAddress = builder.toString()
                        }
                    }
                }
            } catch (e: Exception) {
                macAddress = ""
            }

            // For example, MAC "0A:FF" and uid "42" hash "0A:FF_42"; with no MAC and no uid the
            // input is "_0".
            val result = "$macAddress" + "_" + "$lastUid"
            var md5 = ""
            try {
                // The MD5 digest of the default-charset bytes is turned into text by HexConverter;
                // if MD5 is unavailable, the id is an empty string.
                md5 = HexConverter.toHex(
                    MessageDigest.getInstance("MD5").digest(result.toByteArray(Charset.defaultCharset()))
                )
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return md5
        }

    /**
     * 外部数据接口获取结果处理
     */
    @JvmOverloads
    fun buildCheckResultJson(
        code: String,
        result: Any?,
        msg: String = ""
    ): String {
        // Unlike sendCheckResult, result fills the second constructor slot and msg the third, and
        // param is left empty.
        val checkResultVo = CheckResultVo(code, result, msg, null, "")
        return Gson().toJson(checkResultVo)
    }

    /**
     * 构建结果
     */
    fun buildCheckResultJsonWithParam(
        code: String,
        result: Any?,
        msg: String,
        param: String = ""
    ): String {
        // Same layout as buildCheckResultJson, but param fills the last slot.
        val checkResultVo = CheckResultVo(code, result, msg, null, param)
        return Gson().toJson(checkResultVo)

    }
}
