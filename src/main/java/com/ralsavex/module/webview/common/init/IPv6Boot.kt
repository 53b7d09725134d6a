/*
 * Registers at boot for connectivity-change broadcasts, and on each change refreshes two network
 * tokens that are attached as common trace parameters. The receiver calls check, which logs the
 * change, clears both tokens, then launches two parallel IO coroutines. Each coroutine fetches an
 * encoded token over HTTP with requestToken and decodes it with decodeToken. Each then switches to
 * the main thread to store the raw and decoded values in the companion fields, re-append the trace
 * parameter and log the elapsed time.
 */
package com.ralsavex.module.webview.common.init

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.SystemClock
import android.util.Base64
import com.ralsavex.module.core.ModuleConfig
import app.module.registry.BootModule
import app.module.registry.BootStep
import app.kit.core.device.connectivity.ConnectivityHelper
import app.info.locator.ServiceLocator
import app.network.client.HttpClientHolder
import lego.client.ActionLogWriter
import lego.client.LegoManager
import app.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import java.nio.charset.StandardCharsets

@BootModule(name = "IPv6初始化")
class IPv6Boot : BootStep {

    /**
     * Shared across instances; each field is null until its request succeeds, and the decoded
     * tokens go back to null at every network change.
     */
    companion object {

        var ipv4Token: String? = null

        var ipv4TokenEncode: String? = null

        var ipv6Token: String? = null

        var ipv6TokenEncode: String? = null

    }

    private var app: Application? = null

    /**
     * Only registers the receiver, so no token is fetched until the first connectivity broadcast
     * arrives.
     */
    override fun execute(config: ModuleConfig) {
        val application = config.application
        application.registerReceiver(networkChangedReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        app = application
    }

    /**
     * 有网络变化
     */
    private val networkChangedReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Filters again on the action because onReceive gets any intent delivered to this
                // receiver.
                if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                    val networkInfo: NetworkInfo? = ConnectivityHelper.getNetworkInfo(context)
                    check(networkInfo)
                }
            }
        }
    }

    /**
     * Resets the trace params and queries the IPv4 and IPv6 tokens again.
     */
    private fun check(networkInfo: NetworkInfo?) {
        ActionLogWriter.logAction(
            app,
            "pageNetwork",
            "networkChange",
            "fg",
            if (ServiceLocator.moduleDispatcher.isForeground) "1" else "0",
            "net",
            networkInfo.toString()
        )
        // Clears only the decoded tokens and pushes nulls to the trace params. Traces sent while
        // the new requests are pending therefore carry no token from the previous network. The
        // encoded fields keep their old values until a result replaces them.
        ipv4Token = null
        ipv6Token = null
        LegoManager.getInstance().appendCommonTraceParam(app, "ipv4", ipv4Token)
        LegoManager.getInstance().appendCommonTraceParam(app, "ipv6", ipv6Token)
        // Uses elapsedRealtime, so the tc durations logged below are unaffected by wall-clock
        // changes.
        val startTimestamp = SystemClock.elapsedRealtime()
        GlobalScope.launch {
            // Runs the IPv4 and IPv6 requests concurrently, so their results and logs can arrive
            // in either order. Each block writes only its own fields.
            launch(Dispatchers.IO) {
                val temp4Encode: String? = requestToken("https://v4.ipcheck.example/api/token")
                val temp4: String? = temp4Encode?.let { decodeToken(it) }
                // Stores the results and updates trace params on the main thread, after the
                // blocking network work on IO.
                withContext(Dispatchers.Main) {
                    LogUtil.log("IPv4Manager appendCommonTraceParam v4=$temp4")
                    ipv4Token = temp4
                    ipv4TokenEncode = temp4Encode
                    LegoManager.getInstance().appendCommonTraceParam(app, "ipv4", ipv4Token)
                    ActionLogWriter.logAction(
                        app,
                        "pageNetwork",
                        "networkChangeResultV4",
                        "fg",
                        if (ServiceLocator.moduleDispatcher.isForeground) "1" else "0",
                        "tc",
                        "${SystemClock.elapsedRealtime() - startTimestamp}",
                        "v4",
                        ipv4Token
                    )
                }
            }
            launch(Dispatchers.IO) {
                val temp6Encode: String? = requestToken("https://v6.ipcheck.example/api/token")
                val temp6: String? = temp6Encode?.let { decodeToken(it) }
                withContext(Dispatchers.Main) {
                    LogUtil.log("IPv6Manager appendCommonTraceParam v6=$temp6")
                    ipv6Token = temp6
                    ipv6TokenEncode = temp6Encode
                    LegoManager.getInstance().appendCommonTraceParam(app, "ipv6", ipv6Token)
                    ActionLogWriter.logAction(
                        app,
                        "pageNetwork",
                        "networkChangeResultV6",
                        "fg",
                        if (ServiceLocator.moduleDispatcher.isForeground) "1" else "0",
                        "tc",
                        "${SystemClock.elapsedRealtime() - startTimestamp}",
                        "v6",
                        ipv6Token
                    )
                }
            }
        }
    }

    /**
     * 获取标记s
     */
    private fun requestToken(url: String): String? {
        var token: String? = null
        try {
            val request = Request.Builder()
                .url(url)
                .build()

            // execute blocks the calling thread, which is why callers run this on Dispatchers.IO.
            HttpClientHolder.client.newCall(request).execute().let {
                val res = it.body()?.string()
                it.close()
                // Takes the respData string from the JSON body. A missing key or non-JSON body
                // throws, and the catch below turns that into null.
                res?.run { JSONObject(res).getString("respData") }?.let {
                    token = it
                }
            }
        } catch (e: Exception) {
            LogUtil.logException("IPv6Manager Request Exception", e)
        }
        // Null means the request failed, the body was empty, or the response could not be parsed.
        return token
    }

    /**
     * 解析标记
     *
     * @param res
     */
    private fun decodeToken(res: String): String? {
        return try {
            val decode: ByteArray = Base64.decode(res, Base64.DEFAULT)
            // Flips every bit of each decoded byte; for example, 0x9E becomes 0x61.
            for (i in decode.indices) {
                decode[i] = decode[i].toInt().inv().toByte()
            }
            String(decode, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            LogUtil.logException("Manager Parse Error", e)
            null
        }
    }

}
