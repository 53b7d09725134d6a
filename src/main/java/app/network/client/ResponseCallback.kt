/*
 * Adapts an OkHttp Callback to a ResultCallback. Transport failures go straight to onError. A
 * received body is logged, parsed as JSON into the NetworkResponse type taken from the callback's
 * generic argument, and handed to onResponse. OkHttp calls these methods on its own worker
 * threads, so the callback runs off the main thread.
 */
package app.network.client

import app.util.json.GsonParser
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.network.NetworkResponse
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class ResponseCallback<T:Any>(private val callback:ResultCallback<NetworkResponse<T>>, private val request: Request): Callback{
    companion object{@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null;}

    override fun onFailure(call: Call, e: IOException) {
        if (PatchProxy.proxy(arrayOf(call, e), this, changeQuickRedirect, false, 8569, arrayOf(Call::class.java, IOException::class.java), Void.TYPE).isSupported) {
            return
        }
        callback.onError(e)
        WebContainer.instance.run {webProvider.logger.log("NetworkRequest", "[onFailure] error:${e.message}")}
    }

    override fun onResponse(call: Call, response: Response) {
        if (PatchProxy.proxy(arrayOf(call, response), this, changeQuickRedirect, false, 8570, arrayOf(Call::class.java, Response::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            // The HTTP status is not checked, so a 4xx body, or a 5xx that RetryInterceptor gave
            // up on, is parsed like a success. A missing body becomes an empty string.
            val responseBody = response.body()?.string() ?: ""
            WebContainer.instance.webProvider.logger.log("NetworkRequest", "[onResponse] url:${request.url()} code:${response.code()} response:${responseBody}")
            val resp = responseBody.run{
                val type: Type? = WebRequestSender.resolveCallbackType(callback)
                GsonParser.fromJson(this, type) as NetworkResponse<T>?
            }
            // Errors thrown by the callback itself are only reported here and never become
            // onError. Failures in reading, type resolution or parsing reach the outer catch,
            // which does call onError.
            try {
                if (resp != null) {
                    callback.onResponse(resp)
                } else {
                    callback.onError(Exception("response为空"))
                }
            } catch (t : Throwable) {
                WebContainer.instance.webProvider.errorReporter.report("处理接口返回数据异常, url:${request.url()}", t)
            }

        }catch (e: Throwable){
            WebContainer.instance.webProvider.errorReporter.report("接口数据解析失败", e)
            callback.onError(Exception("接口数据解析失败", e))
        }
    }

}
