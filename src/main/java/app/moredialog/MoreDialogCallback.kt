/*
 * Adapts a ZZCallback network callback to a coroutine waiting for Result<MoreDialogVo>. Each
 * outcome resumes the continuation successfully with an inner Result, so errors reach the caller
 * as a failure value rather than a thrown exception. An error passes its throwable through, a
 * failed response code becomes a fixed-message Throwable, and a null body also becomes a failure.
 * Each method first offers the call to PatchProxy with the shared changeQuickRedirect.
 */
package app.moredialog

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.uilib.moredialog.MoreDialogVo
import kotlin.coroutines.Continuation

internal class MoreDialogCallback(
    private val continuation: Continuation<Result<MoreDialogVo>>
) : ZZCallback<MoreDialogVo>() {
    override fun onError(throwable: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any?>(throwable), this, changeQuickRedirect, false, 12069, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        // The outer Result.success makes the suspended call return the inner failure instead of
        // throwing it.
        continuation.resumeWith(Result.success(Result.failure(throwable)))
    }

    override fun onFail(respCode: Int, message: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(respCode), message), this, changeQuickRedirect, false, 12068, arrayOf<Class<*>>(Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // respCode and message are not carried into the throwable; its text is fixed.
        continuation.resumeWith(Result.success(Result.failure(Throwable("respCode not equals to 0"))))
    }

    override fun onSuccess(obj: MoreDialogVo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(obj), this, changeQuickRedirect, false, 12070, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        onSuccessImpl(obj as MoreDialogVo?)
    }

    private fun onSuccessImpl(vo: MoreDialogVo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(vo), this, changeQuickRedirect, false, 12067, arrayOf<Class<*>>(MoreDialogVo::class.java), Void.TYPE).isSupported) {
            return
        }
        // A success with a null body is turned into a failure, so the caller only ever receives a
        // non-null MoreDialogVo.
        if (vo == null) {
            continuation.resumeWith(Result.success(Result.failure(Throwable("response obj is null"))))
        } else {
            continuation.resumeWith(Result.success(Result.success(vo)))
        }
    }

    companion object {
        /**
         * Static and shared by every instance; each method passes it to PatchProxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
