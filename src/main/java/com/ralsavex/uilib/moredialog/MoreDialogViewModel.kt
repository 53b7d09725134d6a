/*
 * Supplies the more-dialog's data as a cold Flow of Result<MoreDialogVo>: a Vo already present in
 * params is emitted at once, otherwise a network request is made. The request is bridged to
 * coroutines by suspending until the MoreDialogCallback it is handed resumes the continuation. The
 * repository service is created lazily, so none is built when the Vo is supplied.
 */
package com.ralsavex.uilib.moredialog

import androidx.lifecycle.ViewModel
import app.moredialog.MoreDialogCallback
import app.moredialog.MoreDialogRepository
import app.network.call.NetworkHolder
import kotlinx.coroutines.flow.flow
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.lazy

class MoreDialogViewModel(private val params: MoreDialogParams?) : ViewModel() {
    private val remoteRepository by lazy {
        NetworkHolder.retrofitClient
            .createService(MoreDialogRepository::class.java)
    }

    /**
     * 获取更多弹框的value
     * params中的moreDialogVo不为空，直接返回
     * 否则通过网络请求获取
     */
    val uiFlow = flow {
        params?.moreDialogVo?.let {
            this.emit(Result.success(it))
            // Leaves the flow builder so only the supplied Vo is emitted and no request is made.
            return@flow
        }
        val moreDialogVoByNet = getMoreDialogVoByNet()
        emit(moreDialogVoByNet)
    }


    private suspend fun getMoreDialogVoByNet() =
        suspendCancellableCoroutine { continuation: Continuation<Result<MoreDialogVo>> ->
            val zpmPageId = getZpmPageId()
            // Without a page id no request is sent and the flow emits a failure Result instead of
            // throwing.
            if (zpmPageId == null) {
                continuation.resume(Result.failure(Throwable("zpm page id is null")))
            } else {
                remoteRepository.getMoreDialogVo(
                    zpmPageId,
                    params?.extend,
                    params?.custom
                ).enqueue(MoreDialogCallback(continuation))
            }
        }

    /**
     * The page id the dialog's clicks are tracked under; null without params.
     */
    val pageId: String?
        get() = getZpmPageId()

    /**
     * 获取埋点页面id
     * params为空时返回null
     */
    private fun getZpmPageId(): String? {
        return params?.zpmPageId
    }
}
