/*
 * Reacts to a brand pick in the brand list of EnquiryIndexFragment. It stores the brand name as
 * the fragment's keyword, moves the brand adapter's selection and redraws it, then fills the model
 * list. Position 0 reuses the fragment's cached models when there are any, and every other case
 * goes through updateList.
 */
package app.check.callback

import app.base.prefs.ServiceRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.adapter.PublishBrandAdapter
import com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment
import java.util.Objects

class BrandSelectListener(private val enquiryFragment: EnquiryIndexFragment) : PublishBrandAdapter.BrandSelectionListener {
    override fun onBrandSelected(position: Int, brandName: String?) {
        val methodIndex = 2968
        // When the patch hook reports the call as handled, the whole body is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(position, brandName), this, changeQuickRedirect, false, methodIndex, arrayOf<Class<*>>(Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null name is stored as an empty keyword, never as null.
        enquiryFragment.keyword = brandName ?: ""
        val brandAdapter = enquiryFragment.brandAdapter
        val fragment = enquiryFragment
        // 通知品牌适配器更新选中状态
        brandAdapter.selectedPosition = position
        brandAdapter.notifyDataSetChanged()
        // 更新列表
        if (position == 0 && !ServiceRegistry.getCollectionUtils().isNullOrEmpty(fragment.models)) {
            fragment.modelAdapter.setModelItems(fragment.models)
            fragment.rlModel.scrollToPosition(0)
        } else {
            EnquiryIndexFragment.updateList(fragment, position, false)
        }
        // 确保型号适配器已初始化
        Objects.requireNonNull(enquiryFragment.modelAdapter)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
