/*
 * Bridges a network callback to a suspended coroutine. A response with code 0 and non-null data
 * resumes it with the FeConfig, while any other response or an error resumes it with an exception.
 */
package app.webview.action

import com.ralsavex.module.webview.container.buz.feconf.FeConfig
import com.ralsavex.module.webview.container.network.NetworkResponse
import kotlinx.coroutines.CancellableContinuation
import app.network.client.ResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FeConfigCallback(private val continuation: CancellableContinuation<FeConfig>) :
    ResultCallback<NetworkResponse<FeConfig>>() {
    override fun onError(e: Exception?) {
        val ex = e ?: Exception("onError error == null")
        continuation.resumeWithException(ex)
    }

    override fun onResponse(response: NetworkResponse<FeConfig>) {
        // Each path ends in exactly one resume. The returns after onError stop a second resume,
        // which would throw.
        if (response.respCode != 0) {
            onError(Exception("onSuccess response.respCode != 0"))
            return
        }

        val config = response.respData
        if (config == null) {
            onError(Exception("onSuccess response.respData == null"))
            return
        }
        continuation.resume(config)
    }
}
