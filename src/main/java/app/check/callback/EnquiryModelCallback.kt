/*
 * Handles the response to a request that reports whether a chosen model can be priced directly. A
 * true result routes to the core/artificial page with brand, model and category parameters taken
 * from modelItem and the fragment's keyword. A false or null result shows a warning toast, and
 * onError and onFail show error toasts. Each override first lets a Robust patch take over and
 * returns if it does.
 */
package app.check.callback

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment
import com.ralsavex.huntersopentandard.business.check.vo.PublishModelItemVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import app.router.UrlRouter
import app.info.locator.ServiceLocator
import app.toast.ToastBuilder
import app.toast.ToastStyle

class EnquiryModelCallback(@JvmField val enquiryFragment: EnquiryIndexFragment, @JvmField val modelItem: PublishModelItemVo) : ZZCallback<Boolean>(enquiryFragment) {

    override fun onSuccess(o: Boolean?) {
        // Robust 补丁拦截
        if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 2955,
                arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        val isOnline = o as Boolean?
        if (!PatchProxy.proxy(arrayOf<Any?>(isOnline), this, changeQuickRedirect, false, 2952,
                arrayOf<Class<*>>(Boolean::class.javaObjectType), Void.TYPE).isSupported) {
            // 可以直接询价
            if (isOnline == true) {
                // Any exception while routing is printed and
                // swallowed, so onSuccess never throws.
                try {
                    val pagePath = HashMap<String, Any?>().apply {
                        put("brandId", modelItem.brandId)
                        put("modelId", modelItem.id)
                        put("cateId", modelItem.cateId)
                        put("pageSource", "indexTab")
                        put("needHideHead", "1")
                    }

                    val bus = UrlRouter.createBus()
                    bus.module = "core"
                    bus.page = "artificial"
                    bus.action = "jump"
                    // brand_name is the fragment's keyword, which PublishBrandCallback sets to the
                    // name of the first brand it lists; cateid_name is a fixed label whatever
                    // modelItem.cateId holds.
                    bus.withParam("brand_id", modelItem.brandId)
                        .withParam("brand_name", enquiryFragment.keyword)
                        .withParam("model_id", modelItem.id)
                        .withParam("model_name", modelItem.name)
                        .withParam("cateid_id", modelItem.cateId)
                        .withParam("cateid_name", "手机")
                        .navigate(ServiceLocator.appContext.getContext())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                ToastBuilder.create("该机型已在平台下架，请更换其他机型！", ToastStyle.WARNING).show()
            }
        }
    }

    override fun onError(throwable: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any?>(throwable), this, changeQuickRedirect, false, 2954, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) return
        ToastBuilder.create("网络错误，请稍后重试", ToastStyle.ERROR).show()
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 2953, arrayOf<Class<*>>(Int::class.java, String::class.java), Void.TYPE).isSupported) return
        // A null or empty errMsg falls back to the same generic network message that onError uses;
        // for example, (500, "") shows the fallback.
        ToastBuilder.create(if (errMsg.isNullOrEmpty()) "网络错误，请稍后重试" else errMsg, ToastStyle.ERROR).show()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
