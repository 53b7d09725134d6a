/*
 * Adapts a network callback to a suspended coroutine that yields a ValidateResult or null, turning
 * errors and non-zero codes into null rather than exceptions.
 */
package app.webview.whitelist

import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.network.NetworkResponse
import kotlinx.coroutines.CancellableContinuation
import app.network.client.ResultCallback
import kotlin.coroutines.resume

class ValidateResultCallback(private val continuation: CancellableContinuation<ValidateResult?>) :
    ResultCallback<NetworkResponse<ValidateResult>>() {
    override fun onError(e: Exception?) {
        continuation.resume(null)
    }

    override fun onResponse(response: NetworkResponse<ValidateResult>) {
        if (response.respCode == 0) {
            // Code 0 can still carry null data, so callers then see the same null as on failure.
            continuation.resume(response.respData)
        } else {
            continuation.resume(null)
        }
    }
}
