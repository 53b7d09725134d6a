/*
 * Loads models for EnquiryIndexFragment and then moves on to the brand list: error, failure and
 * success all end in loadBrandList. Success also caches the response data in the fragment's models
 * field, which BrandSelectListener reuses when the first brand is picked. The cache is written
 * only when the data is non-empty, so an empty or null result keeps any earlier models.
 */
package app.check.callback

import app.base.prefs.ServiceRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment
import com.ralsavex.huntersopentandard.business.check.vo.PublishModelVo
import com.ralsavex.module.network.retrofitzz.ZZCallback

/**
 * 型号列表回调
 */

class PublishModelFallbackCallback(private val enquiryFragment: EnquiryIndexFragment) : ZZCallback<PublishModelVo?>(enquiryFragment) {
    override fun onError(throwable: Throwable) {
        val methodIndex = 2966
        if (PatchProxy.proxy(arrayOf<Any?>(throwable), this, changeQuickRedirect, false, methodIndex, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        // A network error is not shown to the user, and the brand list still loads.
        EnquiryIndexFragment.loadBrandList(enquiryFragment)
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        val methodIndex = 2965
        if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, methodIndex, arrayOf<Class<*>>(Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        EnquiryIndexFragment.loadBrandList(enquiryFragment)
    }

    override fun onSuccess(`object`: PublishModelVo?) {
        val methodIndex = 2967
        if (PatchProxy.proxy(arrayOf<Any?>(`object`), this, changeQuickRedirect, false, methodIndex, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        val response = `object` as PublishModelVo?
        // 处理成功响应数据
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 2964, arrayOf<Class<*>>(PublishModelVo::class.java), Void.TYPE).isSupported) {
            return
        }
        // Example: data with three models replaces the cache, and an empty list leaves it
        // unchanged.
        if (!ServiceRegistry.getCollectionUtils().isNullOrEmpty(response?.data)) {
            enquiryFragment.models = response?.data
        }
        EnquiryIndexFragment.loadBrandList(enquiryFragment)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
