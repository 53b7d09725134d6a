/*
 * Re-sends a request through the rest of the chain while the reply has a 5xx status, closing each
 * rejected reply first so its connection is released.
 */
package hotfix.util

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class RetryInterceptor(private val retryCount: Int) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response? = null
        val request = chain.request()
        response = chain.proceed(request)
        var currentRetryCount = 0
        // retry on 5xx server errors, at most retryCount more times
        while (response != null && response.code() >= 500 && response.code() <= 599 && currentRetryCount++ < retryCount) {
            response.close()
            response = chain.proceed(request)
        }
        return response!!
    }

}
