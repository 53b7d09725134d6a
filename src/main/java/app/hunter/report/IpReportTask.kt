/*
 * Looks up the device's public IP with a blocking GET to ipify, then passes the result on. With no
 * IP it traces a placeholder event. Otherwise it asks the backend to resolve the IP through
 * transIpAddress, and IpInfoCallback handles the reply with the same page and action types. The
 * call is synchronous, so run() must stay off Android's main thread, where network calls are
 * rejected.
 */
package app.hunter.report

import android.content.Context

import com.ralsavex.huntertools.http.httputil.RetrofitUtils
import com.ralsavex.huntertools.lego.LegoUtil

import app.usb.AppConfig
import app.usb.network.SoVersionStore

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class IpReportTask(
    val owner: IosReportUploader,
    val pageType: String,
    val actionType: String,
    val context: Context?,
) : Runnable {
    override fun run() {

        // 查询本机公网 IP,失败时为空串
        val responseString: String = try {
            val request = Request.Builder().url("https://api.ipify.org/").build()
            // A fresh client is built on each run with 30-second connect, read and write timeouts,
            // so one lookup can block this thread for some time.
            val client = OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .build()
            val response: Response = client.newCall(request).execute()
            val body: ResponseBody? = response.body()
            val bodyString = body?.string()
            // The body is read into a string before close, which releases the connection.
            response.close()
            bodyString.toString()
        } catch (e: Exception) {
            ""
        }
        // A missing IP, including any exception, which arrives here as an empty string, still
        // produces a trace, with "--" in every location field and a type naming the missing IP.
        if (responseString.isNullOrEmpty()) {
            LegoUtil.trace(
                    pageType,
                    actionType,
                    "ipAddress", "--",
                    "country", "--",
                    "province", "--",
                    "city", "--",
                    "operator", "--",
                    "myIpAddress", "--",
                    "ip", "--",
                    "channel", AppConfig.channel,
                    "deviceId", ReportHelper.deviceId,
                    "uid", if (AppConfig.bizUid.isNullOrEmpty()) AppConfig.uid else AppConfig.bizUid,
                    "tk", AppConfig.token,
                    "appPackageName", context?.packageName ?: "",
                    "version", SoVersionStore.getSoVersion(),
                    "system_type", "android",
                    "type", "interface ip is null",
            )
        } else {
            // Resolution is asynchronous; IpInfoCallback receives the raw IP alongside the page
            // and action types.
            RetrofitUtils.getServiceApi1().transIpAddress(responseString)
                    .enqueue(IpInfoCallback(pageType, actionType, responseString, context))
        }
    }
}
