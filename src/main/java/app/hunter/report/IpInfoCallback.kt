/*
 * Logs the result of an IP lookup request through LegoUtil.trace under the given page and action
 * names. Network failure, a response without respData, and a successful lookup all send the same
 * keys, with "--" for any location field that is unknown, so every event has the same shape. Only
 * the failure and empty paths add a "type" key that says why. The uid falls back to
 * AppConfig.defaultUid when AppConfig.uid is null or empty, and appPackageName is "" when no
 * context was given.
 */
package app.hunter.report

import android.content.Context
import app.usb.AppConfig
import app.usb.network.SoVersionStore
import com.ralsavex.huntertools.http.httputil.BaseResponse
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.huntertools.vo.TransIpVo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * IP 信息查询的 Retrofit 回调
 */
internal class IpInfoCallback(
    private val pageName: String,
    private val actionName: String,
    private val clientIp: String,
    private val context: Context?
) : Callback<BaseResponse<TransIpVo>> {

    override fun onFailure(call: Call<BaseResponse<TransIpVo>>, t: Throwable) {
        // The Throwable is joined to the text by string concatenation, so "type" carries its
        // toString(), which is usually the class name and the message.
        LegoUtil.trace(pageName, actionName,
            "ipAddress","--",
            "country","--",
            "province","--",
            "city","--",
            "operator","--",
            "myIpAddress","--",
            "ip",clientIp,
            "channel", AppConfig.channel,
            "deviceId", ReportHelper.deviceId,
            "uid", if (AppConfig.uid.isNullOrEmpty()) AppConfig.defaultUid else AppConfig.uid,
            "tk", AppConfig.token,
            "appPackageName", context?.packageName ?: "",
            "version", SoVersionStore.getSoVersion(),
            "system_type", "android",
            "type", "interface onFailure:" + t
        )
    }

    override fun onResponse(call: Call<BaseResponse<TransIpVo>>, response: Response<BaseResponse<TransIpVo>>) {
        // Retrofit's body() is null for a non-2xx status. That case, an empty body, and a null
        // respData all take the empty path below.
        val vo = response.body()?.respData

        if (vo == null) {
            LegoUtil.trace(pageName, actionName,
                "ipAddress","--",
                "country","--",
                "province","--",
                "city","--",
                "operator","--",
                "myIpAddress","--",
                "ip",clientIp,
                "channel", AppConfig.channel,
                "deviceId", ReportHelper.deviceId,
                "uid", if (AppConfig.uid.isNullOrEmpty()) AppConfig.defaultUid else AppConfig.uid,
                "tk", AppConfig.token,
                "appPackageName", context?.packageName ?: "",
                "version", SoVersionStore.getSoVersion(),
                "system_type", "android",
                "type", "interface null city"
            )
        } else {
            // Each field is checked on its own, so a partial answer keeps the values it has. For
            // example, a null city gives "city" "--" while country keeps its value.
            LegoUtil.trace(pageName, actionName,
                "ipAddress", if (vo.ipAddress.isNullOrEmpty()) "--" else vo.ipAddress,
                "country", if (vo.country.isNullOrEmpty()) "--" else vo.country,
                "province", if (vo.province.isNullOrEmpty()) "--" else vo.province,
                "city", if (vo.city.isNullOrEmpty()) "--" else vo.city,
                "operator", if (vo.operator.isNullOrEmpty()) "--" else vo.operator,
                "myIpAddress", if (vo.myIpAddress.isNullOrEmpty()) "--" else vo.myIpAddress,
                "ip", clientIp,
                "channel", AppConfig.channel,
                "deviceId", ReportHelper.deviceId,
                "uid", if (AppConfig.uid.isNullOrEmpty()) AppConfig.defaultUid else AppConfig.uid,
                "tk", AppConfig.token,
                "appPackageName", context?.packageName ?: "",
                "version", SoVersionStore.getSoVersion(),
                "system_type", "android"
            )
        }
    }
}
