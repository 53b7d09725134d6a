/*
 * Retrofit callback that turns the prerender config request into one onCompleted call on the main
 * dispatcher. A network failure is logged, traced, and reported as null. A reply with a missing
 * body or a nonzero respCode is only logged, and whatever respData it carries is still handed over
 * unchanged.
 */
package com.ralsavex.module.webview.prerender

import app.web.prerender.PrerenderReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrerenderConfigCallback(
    private val onCompleted: (PrerenderConfig?) -> Unit
) : Callback<PrerenderResp<PrerenderConfig>> {
    override fun onFailure(call: Call<PrerenderResp<PrerenderConfig>>, t: Throwable) {
        PrerenderLogger.logError(
            "WebPrerender",
            "load_prerender_config_failed",
            t
        )
        val message = t.message
        // type is always sent as the string "0", and error is added only when the throwable has a
        // message.
        val params = mutableMapOf("type" to 0.toString())
        if (message != null) {
            params["error"] = message
        }
        PrerenderReporter.reporter.trace("fetchConfigFailure", params)
        GlobalScope.launch(Dispatchers.Main) {
            onCompleted(null)
        }
    }

    override fun onResponse(call: Call<PrerenderResp<PrerenderConfig>>, response: Response<PrerenderResp<PrerenderConfig>>) {
        val resp = response.body()
        // Retrofit's body() is null for unsuccessful HTTP statuses, so those also take this
        // branch.
        if (resp == null || resp.respCode != 0) {
            PrerenderLogger.logError(
                "WebPrerender",
                "load_prerender_config_failed respCode=${resp?.respCode}"
            )
        } else {
            PrerenderLogger.logDebug(
                "WebPrerender",
                "load_prerender_config_succeed"
            )
        }
        // Launching on Dispatchers.Main runs onCompleted on the main thread whatever thread
        // delivered the response; GlobalScope ties the launch to no lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            onCompleted(resp?.respData)
        }
    }

}
