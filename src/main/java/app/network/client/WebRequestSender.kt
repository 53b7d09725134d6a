/*
 * Builds an OkHttp request from a URL, an optional POST body and a result callback, then adds
 * headers and enqueues it on HttpClientHolder.client with a ResponseCallback. ResponseCallback
 * also uses resolveCallbackType when parsing. The User-Agent is computed once and cached.
 */
package app.network.client

import android.text.TextUtils
import android.webkit.WebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.network.NetworkResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.RequestBody

object WebRequestSender {
    private var userAgent: String? = null
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun <T> resolveCallbackType(callback: ResultCallback<T>?): Type? {
        val typeArguments:Array<Any?> = arrayOf(callback)
        val result = PatchProxy.proxy(typeArguments, this, changeQuickRedirect, false, 8565, arrayOf(
                ResultCallback::class.java
            ), Type::class.java as Class<*>)
        if (result.isSupported) {
            return result.result as Type?
        }
        // A null callback yields Any::class.java. A null type argument throws
        // IllegalStateException, which ResponseCallback turns into onError.
        return callback?.run{
            val callbackResult = PatchProxy.proxy(emptyArray(), this, ResultCallback.changeQuickRedirect, false, 8571, emptyArray(), Type::class.java as Class<*>)
            // The callback's class must directly extend a parameterized type, such as object :
            // ResultCallback<NetworkResponse<Foo>>(), and the first type argument is used. A
            // non-parameterized superclass makes the cast throw ClassCastException.
            val type: Type? = if (callbackResult.isSupported) {
                callbackResult.result as Type?
            } else {
                (javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.get(0)
            }
            type ?: throw IllegalStateException("callback:$this#泛型参数不正确")
        }?:Any::class.java
    }

    fun <T:Any> sendRequest(url:String, requestBody: RequestBody?, callback: ResultCallback<NetworkResponse<T>>){
        if (PatchProxy.proxy(arrayOf(url, requestBody, callback), this, changeQuickRedirect, false, 8566, arrayOf(String::class.java, RequestBody::class.java, ResultCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        Request.Builder().apply {
            url(url)
            // Without a body, the builder stays a GET.
            requestBody?.let{post(it)}
            val userAgentResult = PatchProxy.proxy(emptyArray(), this@WebRequestSender, changeQuickRedirect, false, 8564, emptyArray(), String::class.java)
            val userAgentHeader = if (userAgentResult.isSupported) {
                userAgentResult.result as String
            } else {
                // The value is cached after the first success. If the lookup throws, userAgent
                // stays null, the header goes out empty, and the next request tries again.
                if (userAgent === null) {
                    val sb = StringBuilder()
                    try {
                        var agent: String? = System.getProperty("http.agent")
                        if (TextUtils.isEmpty(agent)) {
                            agent = WebView(WebContainer.instance.application).settings.userAgentString
                        }
                        var i = 0
                        // agent!! throws when both the system property and the WebView give null,
                        // and the catch below reports it.
                        val length = agent!!.length
                        // Replace every code point outside printable ASCII with '?'
                        while (i < length) {
                            val codePoint = agent.codePointAt(i)
                            // Only 0x20 to 0x7E are kept, because OkHttp's header() rejects other
                            // characters. For example, 'é' becomes '?', and a surrogate pair
                            // advances i by two yet yields a single '?'.
                            if (codePoint > 0x1f && codePoint < 0x7f) {
                                sb.appendCodePoint(codePoint)
                            } else {
                                sb.append('?')
                            }
                            i += Character.charCount(codePoint)
                        }
                        userAgent = sb.toString()
                        if (WebContainer.debug) {
                            WebContainer.instance.webProvider.logger.log("NetworkRequest", "userAgent:$userAgent")
                        }
                    }catch (t: Throwable){
                        WebContainer.instance.webProvider.errorReporter.report("getUserAgent", t)
                    }
                }
                userAgent?:""
            }
            header("User-Agent", userAgentHeader)
            WebContainer.instance.run{
                // header() replaces any earlier value with the same name, so the provider headers
                // added next can override Cookie and User-Agent.
                header("Cookie", "t=$homeUrl")
                webProvider.headerSource?.headers?.run {
                    this.forEach{
                        header(it.key, it.value)
                    }
                }
            }

        }.build().let {
            HttpClientHolder.client.newCall(it).enqueue(ResponseCallback(callback, it))
        }
    }
}
