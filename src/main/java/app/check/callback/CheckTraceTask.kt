/*
 * Sends a trace event for a page and action, with content chosen by whether the device's public IP
 * can be fetched. run first gets the IP with a blocking HTTP GET to a public IP-echo service, so
 * it holds its thread for as long as that takes, up to the 30-second timeouts. When that yields
 * nothing, it derives a device ID from the wlan0 MAC address and the uid and sends the trace at
 * once with placeholder location fields. When an IP is found, it enqueues an IP-owner lookup
 * instead, and the reply goes to TransIpCallback.
 */
package app.check.callback

import android.content.Context
import app.network.call.NetworkHolder
import app.check.api.CheckApi
import app.base.inspect.business.check.util.DeviceIdProvider
import app.report.util.HexUtils
import app.base.inspect.business.util.MacAddressUtil
import app.login.LoginManager
import app.base.prefs.ServiceRegistry
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment
import com.ralsavex.huntersopentandard.business.check.vo.TransIpInfoVo
import com.ralsavex.huntertools.http.httputil.HttpsTrustManager
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.module.network.retrofitzz.ZZCallback
import java.net.NetworkInterface
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

class CheckTraceTask(
    private val fragment: AndroidCheckFragment,
    private val pageType: String,
    private val actionType: String,
    private val context: Context?
) : Runnable {
    override fun run() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment, pageType, actionType, context),
                null,
                AndroidCheckFragment.changeQuickRedirect,
                true,
                2757,
                arrayOf<Class<*>>(
                    AndroidCheckFragment::class.java,
                    String::class.java,
                    String::class.java,
                    Context::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // 获取外网IP
        val ipResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            fragment,
            AndroidCheckFragment.changeQuickRedirect,
            false,
            2746,
            arrayOf<Class<*>>(),
            String::class.java
        )
        // A supported PatchProxy result replaces the network fetch entirely.
        val ipAddress: String? = if (ipResult.isSupported) {
            ipResult.result as String?
        } else {
            try {
                val request = Request.Builder().url("https://api.ipify.org/").build()
                val unit = TimeUnit.SECONDS
                // A fresh client is built on each run, with 30-second connect, read and write
                // timeouts and the SSL socket factory from HttpsTrustManager.
                val builder = OkHttpClient.Builder()
                    .connectTimeout(30L, unit)
                    .readTimeout(30L, unit)
                    .writeTimeout(30L, unit)
                    .sslSocketFactory(HttpsTrustManager.createSSLSocketFactory())
                // execute is synchronous, so this thread waits for the reply. Any failure,
                // including a timeout, is caught below and turns into an empty string.
                val response = NBSOkHttp3Instrumentation.builderInit(builder).newCall(request).execute()
                val body = response.body()
                val responseString = body?.string()
                response.close()
                // If the body is null, calling toString on that null gives the text "null". That
                // text is not empty, so it takes the IP branch below.
                responseString.toString()
            } catch (e: Exception) {
                ""
            }
        }

        // With a null or empty IP, the trace is sent directly with a locally derived device ID
        // instead of location data.
        if (ipAddress == null || ipAddress.length == 0) {
            val deviceIdProvider = DeviceIdProvider.getInstance()
            val deviceIdResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                deviceIdProvider,
                DeviceIdProvider.changeQuickRedirect,
                false,
                3397,
                arrayOf<Class<*>>(),
                String::class.java
            )
            val deviceId: String
            if (deviceIdResult.isSupported) {
                deviceId = deviceIdResult.result as String
            } else {
                // When the JSON helper reports the uid as empty, "0" is used, so a MAC of 0A:1B
                // with no login gives the seed "0A:1B_0".
                val uid = if (ServiceRegistry.getJsonHelper().isNullOrEmpty(LoginManager.getInstance().uid, false)) {
                    "0"
                } else {
                    LoginManager.getInstance().uid
                }
                val macResult = PatchProxy.proxy(
                    arrayOf<Any?>(),
                    null,
                    MacAddressUtil.changeQuickRedirect,
                    true,
                    3981,
                    arrayOf<Class<*>>(),
                    String::class.java
                )
                // Each helper step first offers its work to PatchProxy, and a supported result is
                // used as it comes back.
                val macAddress: String = if (macResult.isSupported) {
                    macResult.result as String
                } else {
                    try {
                        var wlanMac = ""
                        val networkInterfaces = NetworkInterface.getNetworkInterfaces()
                        while (networkInterfaces.hasMoreElements()) {
                            val networkInterface = networkInterfaces.nextElement()
                            val hardwareAddress = networkInterface.hardwareAddress
                            if (hardwareAddress != null && hardwareAddress.isNotEmpty()) {
                                val builder = StringBuilder()
                                for (b in hardwareAddress) {
                                    // Each byte becomes two upper-case hex digits and a colon.
                                    // Java's formatter prints a negative byte as unsigned, so -1
                                    // gives "FF:". Bytes 0x0A and 0x1B give "0A:1B:" before the
                                    // trailing colon is removed.
                                    builder.append(String.format("%02X:", b))
                                }
                                if (builder.length > 0) {
                                    builder.deleteCharAt(builder.length - 1)
                                }
                                val mac = builder.toString()
                                // Only the interface named wlan0 is kept. If there is none, or on
                                // any exception, the MAC is empty.
                                if (networkInterface.name == "wlan0") {
                                    wlanMac = mac
                                }
                            }
                        }
                        wlanMac
                    } catch (e: Exception) {
                        ""
                    }
                }
                val seed = macAddress + "_" + uid
                val md5Result = PatchProxy.proxy(
                    arrayOf<Any?>(seed),
                    null,
                    HexUtils.changeQuickRedirect,
                    true,
                    3979,
                    arrayOf<Class<*>>(String::class.java),
                    String::class.java
                )
                deviceId = if (md5Result.isSupported) {
                    md5Result.result as String
                } else {
                    try {
                        // The seed's MD5 digest is hex-encoded by HexUtils; if MD5 is unavailable,
                        // the device ID is empty.
                        HexUtils.toHex(MessageDigest.getInstance("MD5").digest(seed.toByteArray()))
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                        ""
                    }
                }
            }
            // The array alternates keys and values in 12 pairs. The location fields are "--"
            // because no IP was found, and appPackageName is empty when context is null.
            val params = arrayOf(
                "ipAddress", "--",
                "country", "--",
                "province", "--",
                "city", "--",
                "operator", "--",
                "myIpAddress", "--",
                "channel", "hunter_open",
                "deviceId", deviceId,
                "uid", LoginManager.getInstance().uid,
                "tk", "YOUR_TRACE_TK",
                "appPackageName", if (context == null) "" else context.packageName,
                "system_type", "android"
            )
            LegoUtil.trace(pageType, actionType, *params)
        } else if (!PatchProxy.proxy(
                arrayOf<Any?>(ipAddress, context, pageType, actionType),
                fragment,
                AndroidCheckFragment.changeQuickRedirect,
                false,
                2745,
                arrayOf<Class<*>>(
                    String::class.java,
                    Context::class.java,
                    String::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            // Reached only with a non-empty IP. Any exception while creating or enqueueing the
            // call is swallowed, so such a failure ends run without a trace from this method.
            try {
                // enqueue returns at once. TransIpCallback receives the IP-info reply later.
                NetworkHolder.retrofitClient.retrofit.create(CheckApi::class.java)
                    .getTransIpOwner()
                    .enqueue(TransIpCallback(fragment) as ZZCallback<TransIpInfoVo>)
            } catch (e: Exception) {
                // 请求异常时不上报
            }
        }
    }
}
