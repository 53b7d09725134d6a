/*
 * Builds the header string sent with network requests, as key=value pairs each followed by a
 * semicolon. Startup values go into one shared map through appendHeaders. Each toHeaderString call
 * then rewrites the device, build, login and signature keys in that same map before serialising
 * it. So earlier values for shared keys such as "v", "tk", "model" and "brand" are replaced.
 * startup fills PpuCache on an IO coroutine, and the signature is an MD5 hex string that changes
 * with each calendar day.
 */
package app.network.header

import android.os.Build
import android.text.TextUtils
import app.base.prefs.ServiceRegistry
import app.device.DeviceHolder
import app.login.LoginManager
import app.sub.core.BuildInfo
import app.text.concatThreeStrings
import app.update.util.UrlEncoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import com.meituan.robust.ChangeQuickRedirect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object HeaderHolder {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    internal object HeaderBuilder {

        /**
         * One map is shared by every call. Keys added by appendHeaders stay until
         * resolveSecureHeaders writes the same key, and then the later write wins.
         */
        private val headerMap =
            HashMap<String, String>()

        fun appendHeaders(params: Map<String, String>) {
            headerMap.putAll(params)
        }

        /**
         * For example, entries a=1 and b=2 give "a=1;b=2;". Pairs come out in HashMap iteration
         * order, which is not fixed, and the result is never empty because resolveSecureHeaders
         * always adds its keys.
         */
        fun toHeaderString(): String {
            val stringBuffer = StringBuffer()
            for ((key, value) in resolveSecureHeaders()) {
                stringBuffer.append(key).append('=').append(value).append(';')
            }
            return stringBuffer.toString()
        }

        /**
         * Returns headerMap itself rather than a fresh map. Every call re-reads the login token,
         * uid, device ID and build data, so the values follow the current login state.
         */
        private fun resolveSecureHeaders(): Map<String, String> {
            val token = LoginManager.getInstance().ppu()
            val uid = LoginManager.getInstance().uid()
            val buildInfo = BuildInfo.instance
            headerMap["sts"] = 0.toString()
            headerMap["tk"] = DeviceHolder.instance.getDeviceId()
            headerMap["v"] = "1.0.7"
            headerMap["channelid"] = ServiceRegistry.getBuildInfo().getChannel()
            headerMap["lat"] = ""
            headerMap["lon"] = ""
            headerMap["osv"] = buildInfo.sdkVersion().toString()
            // A null model or brand becomes the literal "undefined"; otherwise the value is
            // URL-encoded.
            headerMap["model"] = if (Build.MODEL != null) UrlEncoder.encodeUrl(Build.MODEL) else "undefined"
            headerMap["brand"] = if (Build.BRAND != null) UrlEncoder.encodeUrl(Build.BRAND) else "undefined"
            headerMap["seq"] = AtomicInteger().getAndIncrement().toString()
            val supportedAbis = Build.SUPPORTED_64_BIT_ABIS
            // Set to "1" when the device reports at least one 64-bit ABI, otherwise "0".
            headerMap["support64bit"] = if (supportedAbis != null && supportedAbis.isNotEmpty()) "1" else "0"
            headerMap["is64bit"] = "1"
            // Drops the first four characters of a non-empty token, and a null or empty token
            // gives "". PPU and Safe-PPU always get the same value.
            val ppuValue = token?.takeIf { it.isNotEmpty() }?.substring(4) ?: ""
            headerMap["PPU"] = ppuValue
            headerMap["uid"] = if (uid != null && uid.isNotEmpty()) uid else ""
            val ppuSafe = token?.takeIf { it.isNotEmpty() }?.substring(4) ?: ""
            headerMap["Safe-PPU"] = ppuSafe
            headerMap["appType"] = "159"
            headerMap["bmhhnajke"] = resolveSignature()
            return headerMap
        }
    }

    /**
     * 缓存登录 PPU；刷新后清除 needsRefresh 标记。
     */
    internal object PpuCache {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        var ppu: String? = null
        val needsRefresh = AtomicBoolean(true)

        /**
         * Reads the token on the calling thread; startup runs it on Dispatchers.IO. needsRefresh
         * starts true and is cleared only here.
         */
        fun refresh() {
            ppu = LoginManager.getInstance().ppu()
            needsRefresh.set(false)
        }
    }

    internal object RefreshFlag {
        val pending = AtomicBoolean(true)
    }

    internal object EmptyHolder {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Fire-and-forget, so it returns before PpuCache.ppu is set and callers cannot rely on it
     * right away.
     */
    fun startup() {
        GlobalScope.launch(Dispatchers.IO) { PpuCache.refresh() }
    }

    /**
     * 每日签名：盐 + 当天日期 + 盐 的 MD5 十六进制串。
     */
    private fun resolveSignature(): String {
        val date = Date()
        // Formats the date as yyyy-MM-dd in the device's default time zone, so the signature
        // changes at local midnight.
        val dateStr = SimpleDateFormat("yyyy-MM-dd").format(date)
        val secret = "SIGN_SALT"
        val signStr = concatThreeStrings(secret, dateStr, secret)
        return md5String(signStr)
    }

    /**
     * Gives 32 lowercase hex characters for the input's UTF-8 bytes. Masking each byte with 255
     * makes a negative byte such as -1 print as "ff". Null or empty input, or any digest
     * exception, gives "".
     */
    private fun md5String(input: String?): String {
        if (!TextUtils.isEmpty(input)) {
            try {
                return MessageDigest.getInstance("MD5")
                    .digest(input!!.toByteArray())
                    .joinToString("") { "%02x".format(it.toInt() and 255) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }
}
