/*
 * Provides the shared defaultInstance that PipelineConfigProvider adds to the pipeline's
 * RequestListener set.
 */
package app.holder

import com.facebook.imagepipeline.listener.BaseRequestListener
import com.facebook.imagepipeline.request.ImageRequest

/** RequestListener that passes request start and success on to the base listener and ignores failures.  */
class LoggingRequestListener : BaseRequestListener() {

    companion object {
        val defaultInstance: LoggingRequestListener = LoggingRequestListener()
    }

    override fun onRequestStart(request: ImageRequest, callerContext: Any, requestId: String, isPrefetch: Boolean) {
        super.onRequestStart(request, callerContext, requestId, isPrefetch)
    }

    override fun onRequestSuccess(request: ImageRequest, requestId: String, isPrefetch: Boolean) {
        super.onRequestSuccess(request, requestId, isPrefetch)
    }

    /**
     * Because super is not called, any failure handling in BaseRequestListener is skipped for this
     * listener.
     */
    override fun onRequestFailure(request: ImageRequest, requestId: String, throwable: Throwable, isPrefetch: Boolean) {
    }

}
