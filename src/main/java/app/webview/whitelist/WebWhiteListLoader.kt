/*
 * Requests the domain whitelist from the container's base URL by posting a form with a mixValidate
 * flag of 1 or 0. The reply goes to the given callback through the shared request sender.
 */
package app.webview.whitelist

import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.whitelist.WebDomainWhiteVo
import com.ralsavex.module.webview.container.network.NetworkResponse
import app.network.client.ResultCallback
import app.network.client.WebRequestSender
import okhttp3.FormBody
import app.util.LogUtil

object WebWhiteListLoader {

    fun loadWhiteList(
        mixValidate: Boolean,
        callback: ResultCallback<NetworkResponse<WebDomainWhiteVo>>
    ) {
        val webContainer = WebContainer.instance
        if (webContainer.baseUrl.isEmpty()) {
            LogUtil.log("base url is empty, load WebWhiteList cancel")
            // On an empty base URL nothing is sent and the callback is never invoked.
            return
        }
        val formBody = FormBody.Builder()
            .add("mixValidate", if (mixValidate) "1" else "0")
            .build()

        WebRequestSender
            .sendRequest("${webContainer.baseUrl}/zz/transfer/getmhostlist", formBody, callback)
    }
}
