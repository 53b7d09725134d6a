/*
 * Reacts to the remaining enquiry count. A null or zero count shows a toast saying today's free
 * queries are used up. Any other count takes the model item at the fragment's selected position
 * and asks the server whether it can be posted. The reply goes to EnquiryModelCallback along with
 * the fragment and that item.
 */
package app.check.callback

import androidx.lifecycle.Observer
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment
import com.ralsavex.huntersopentandard.business.check.vo.PublishModelItemVo
import app.check.api.CheckApi
import app.network.call.NetworkHolder
import app.toast.ToastBuilder
import app.toast.ToastStyle

class EnquiryCountObserver(private val fragment: EnquiryIndexFragment) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment, value),
                null,
                EnquiryIndexFragment.changeQuickRedirect,
                true,
                2948,
                arrayOf<Class<*>>(
                    EnquiryIndexFragment::class.java,
                    Int::class.javaObjectType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (value != null && value != 0) {
            val selectedBrandPos = fragment.selectedBrandPos
            if (PatchProxy.proxy(
                    arrayOf<Any?>(selectedBrandPos),
                    fragment,
                    EnquiryIndexFragment.changeQuickRedirect,
                    false,
                    2940,
                    arrayOf<Class<*>>(Integer.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // modelItems must be non-null and selectedBrandPos must be a valid index, or the get
            // or the cast throws before any request is made.
            val publishModelVo = fragment.modelAdapter.modelItems?.get(selectedBrandPos) as PublishModelItemVo
            // The request carries the item's id and brandId; enqueue returns at once, and the
            // answer arrives later in the callback.
            val call = NetworkHolder.retrofitClient.createService(CheckApi::class.java)
                .canPost(publishModelVo.id, publishModelVo.brandId)
            call.enqueue(
                EnquiryModelCallback(
                    fragment,
                    publishModelVo
                )
            )
        } else {
            ToastBuilder.make(
                "您今日的免费查询次数已用完 请明日再继续查询",
                ToastStyle.ALERT
            ).show()
        }
    }
}
