/*
 * Receives the model-list response for EnquiryIndexFragment. On success it hands the response data
 * to the fragment's model adapter and scrolls the model list back to the top. A thrown error shows
 * a fixed network-error toast. A failure response shows the server message, or a fixed text when
 * that message is null or empty. Each method first offers the call to the patch hook and returns
 * if a patch handled it.
 */
package app.check.callback

import app.toast.ToastBuilder
import app.toast.ToastStyle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment
import com.ralsavex.huntersopentandard.business.check.vo.PublishModelVo
import com.ralsavex.module.network.retrofitzz.ZZCallback

class PublishModelCallback(private val enquiryFragment: EnquiryIndexFragment) : ZZCallback<PublishModelVo?>(enquiryFragment) {
    override fun onError(throwable: Throwable) {
        val methodIndex = 2962
        if (PatchProxy.proxy(arrayOf<Any?>(throwable), this, changeQuickRedirect, false, methodIndex, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        ToastBuilder.makeText("网络错误，请稍后重试～", ToastStyle.ERROR).show()
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        val methodIndex = 2961
        if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, methodIndex, arrayOf<Class<*>>(Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Example: onFail(500, "") and onFail(500, null) both show the fixed text, while a
        // non-empty message is shown as given.
        val errInfo = if (errMsg.isNullOrEmpty()) "网络错误，请稍后重试" else errMsg
        ToastBuilder.makeText(errInfo, ToastStyle.ERROR).show()
    }

    override fun onSuccess(obj: PublishModelVo?) {
        val methodIndex = 2963
        if (PatchProxy.proxy(arrayOf<Any?>(obj), this, changeQuickRedirect, false, methodIndex, arrayOf<Class<*>>(Object::class.java), Void.TYPE).isSupported) {
            return
        }
        val response = obj as PublishModelVo?
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 2960, arrayOf<Class<*>>(PublishModelVo::class.java), Void.TYPE).isSupported) {
            return
        }
        val modelAdapter = enquiryFragment.modelAdapter
        // A null response is passed on as null data.
        modelAdapter.setModelItems(response?.data)
        enquiryFragment.rlModel.scrollToPosition(0)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
