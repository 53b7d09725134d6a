/*
 * Fills the brand list of EnquiryIndexFragment from a brand response and drives its placeholder
 * layout, which shows its error state on failure or error. On success the data is merged with the
 * fragment's models: a history entry is prepended, brands with brandId "10530" are dropped, and
 * the first remaining brand becomes the keyword before updateList runs. Each override lets a
 * Robust patch take over first.
 */
package app.check.callback

import app.base.prefs.ServiceRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment
import com.ralsavex.huntersopentandard.business.check.vo.PublishBrandItemVo
import com.ralsavex.huntersopentandard.business.check.vo.PublishBrandVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout

class PublishBrandCallback(@JvmField val fragment: EnquiryIndexFragment) : ZZCallback<PublishBrandVo?>(fragment) {

    override fun onFail(respCode: Int, errMsg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 2957,
                arrayOf<Class<*>>(Int::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        fragment.placeHolderLayout.showError()
    }

    override fun onSuccess(o: PublishBrandVo?) {
        // Robust 补丁拦截
        if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 2959,
                arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }

        val vo = o as PublishBrandVo?
        if (PatchProxy.proxy(arrayOf<Any?>(vo), this, changeQuickRedirect, false, 2956,
                arrayOf<Class<*>>(PublishBrandVo::class.java), Void.TYPE).isSupported) {
            return
        }
        // There is nothing to show, with no brand data and no history models, so the error state
        // with a retry message replaces the content.
        if (vo?.data == null && ServiceRegistry.getCollectionUtils().isNullOrEmpty(fragment.models)) {
            val layout = fragment.placeHolderLayout
            // This patch check uses IPlaceHolderLayout's own redirect; if a patch handles
            // setState, the method still returns without showing content.
            if (!PatchProxy.proxy(arrayOf<Any?>("暂无数据，点击重试"), layout, IPlaceHolderLayout.changeQuickRedirect, false, 13348,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                layout.setState(IPlaceHolderLayout.State.ERROR, "暂无数据，点击重试")
            }
            return
        }
        fragment.placeHolderLayout.showContent()
        // Reaching here with no data means models were reported non-empty, so only the history
        // entry is listed, and the keyword and updateList are left alone.
        if (vo == null || vo.data == null) {
            if (!ServiceRegistry.getCollectionUtils().isNullOrEmpty(fragment.models)) {
                val tipBrand = listOf(PublishBrandItemVo("-1", "-1", "-1", "历史搜索"))
                fragment.brandAdapter.setBrandItems(tipBrand)
            }
        } else {
            // 加入历史搜索
            if (!ServiceRegistry.getCollectionUtils().isNullOrEmpty(fragment.models)) {
                // The entry is inserted into the response's own list, so vo.data changes in place.
                // With models present the history item is always first and becomes the keyword;
                // for example, [A, B] becomes [历史搜索, A, B].
                vo.data.add(0, PublishBrandItemVo("-1", "-1", "-1", "历史搜索"))
            }
            val filters = ArrayList<PublishBrandItemVo>()
            for (item in vo.data) {
                if (item.brandId != "10530") {
                    filters.add(item)
                }
            }
            fragment.brandAdapter.setBrandItems(filters)
            // An empty filtered list, for example data holding only brandId "10530", leaves the
            // keyword and the list content untouched.
            if (filters.size > 0) {
                fragment.keyword = filters[0].name
                EnquiryIndexFragment.updateList(fragment, 0, true)
            }
        }
    }

    override fun onError(throwable: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any?>(throwable), this, changeQuickRedirect, false, 2958,
                arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        fragment.placeHolderLayout.showError()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
