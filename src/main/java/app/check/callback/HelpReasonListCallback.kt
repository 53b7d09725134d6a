/*
 * Loads the help report reasons into the adapter of HelpReportReasonFragment. Network errors and
 * server failures only show a toast, and the failure toast prefers errMsg. On success the untyped
 * payload is cast to a list, with each stage guarded by PatchProxy. The adapter's reasonItems are
 * then replaced and notifyDataSetChanged redraws the whole list.
 */
package app.check.callback

import app.toast.ToastBuilder
import app.toast.ToastStyle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.adapter.HelpReasonAdapter
import com.ralsavex.huntersopentandard.business.check.fragment.HelpReportReasonFragment
import com.ralsavex.huntersopentandard.business.check.vo.ReportItemVo
import com.ralsavex.module.network.retrofitzz.ZZCallback

class HelpReasonListCallback(
    private val reasonFragment: HelpReportReasonFragment
) : ZZCallback<Any>(reasonFragment) {

    override fun onError(throwable: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any?>(throwable), this, changeQuickRedirect, false, 2980, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        ToastBuilder.make("网络错误，请稍后重试~", ToastStyle.DEFAULT).show()
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 2979, arrayOf<Class<*>>(Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null or empty errMsg falls back to a fixed network-error text.
        ToastBuilder.make(if (errMsg.isNullOrEmpty()) "网络错误，请稍后重试～" else errMsg, ToastStyle.ERROR).show()
    }

    override fun onSuccess(data: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 2981, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null payload passes this cast and is then ignored by the list != null branch. A
        // payload that is not a List throws ClassCastException.
        val list = data as List<*>?
        if (PatchProxy.proxy(arrayOf<Any?>(list), this, changeQuickRedirect, false, 2978, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            return
        } else if (list != null) {
            // Replace the adapter's items and refresh the list
            val adapter = reasonFragment.reasonAdapter
            // This check uses HelpReasonAdapter's redirect, so a patch of the adapter's setter can
            // replace both the assignment and the refresh.
            if (!PatchProxy.proxy(arrayOf<Any?>(list), adapter, HelpReasonAdapter.changeQuickRedirect, false, 2673, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                // Only the list itself was type-checked; the ReportItemVo element type is not
                // verified at runtime.
                adapter.reasonItems = list as List<ReportItemVo>
                // A full refresh is used because the whole backing list is swapped, not individual
                // rows.
                adapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


}
