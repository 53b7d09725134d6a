/*
 * Re-sends a request whose response status is 500 to 599, closing each discarded response before
 * calling proceed again.
 */
package app.network.client

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor(retries: Int):Interceptor{
    companion object{@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null;}

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val args:Array<Any?> = arrayOf(chain)
        val result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8572, arrayOf(Interceptor.Chain::class.java), Response::class.java)
        if (result.isSupported) {
            return result.result as Response
        }
        val request = chain.request()
        var response = chain.proceed(request)
        /** 接口请求错误码为500到599的重试次数 */
        var retry = 0
        // retry++ runs only after a 5xx is seen. With three 503s in a row, retry goes 0→1, then
        // 1→2, then 2<2 fails. At most three attempts are made, and the third response is
        // returned.
        while (response != null && response.code() >= 500 && response.code() <= 599 && retry++ < 2){
            response.close()
            response = chain.proceed(request)
        }
        return response
    }
}
