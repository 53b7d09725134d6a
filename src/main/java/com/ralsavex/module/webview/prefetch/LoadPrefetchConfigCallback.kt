/*
 * Turns the outcome of the prefetch-config request into a single call of onCompleted on the main
 * thread, passing the parsed config or null. The failure path and the response path both log
 * first. Each then posts onCompleted through GlobalScope on Dispatchers.Main, so the caller gets
 * the result on the main thread rather than on Retrofit's callback thread. Before doing any of
 * this, each entry lets an installed changeQuickRedirect take over the call.
 */
package com.ralsavex.module.webview.prefetch

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.util.LogUtil
import com.ralsavex.module.webview.prerender.PrerenderResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LoadPrefetchConfigCallback(private val onCompleted: (PrefetchConfig?) -> Unit) :
    Callback<PrerenderResp<PrefetchConfig>> {
    override fun onFailure(call: Call<PrerenderResp<PrefetchConfig>>, t: Throwable) {
        // If a redirect is installed and reports the call as supported, it replaces this body and
        // onCompleted is not invoked from here.
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(call, t), this, changeQuickRedirect, false, 8978, arrayOf(Call::class.java, Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        LogUtil.logError("[WebPrefetch] load_prefetch_config_failed", t)
        GlobalScope.launch(Dispatchers.Main) { onCompleted(null) }
    }

    override fun onResponse(
        call: Call<PrerenderResp<PrefetchConfig>>,
        response: Response<PrerenderResp<PrefetchConfig>>
    ) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(call, response), this, changeQuickRedirect, false, 8977, arrayOf(Call::class.java, Response::class.java), Void.TYPE).isSupported) {
            return
        }
        val body = response.body()
        // A null body, as with an HTTP error, makes this check false. Only respCode 0 logs
        // success, but respData is forwarded whatever the code is.
        if (body?.respCode == 0) {
            LogUtil.log("[WebPrefetch] load_prefetch_config_succeed")
        } else {
            LogUtil.log("[WebPrefetch] load_prefetch_config_failed")
        }
        GlobalScope.launch(Dispatchers.Main) { onCompleted(body?.respData) }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
