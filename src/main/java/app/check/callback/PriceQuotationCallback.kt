/*
 * Takes the price-item template response for the manual check screen and turns it into an error
 * toast or a visible quotation view. Network failures reach onError, server failures reach onFail
 * with a code and message, and success binds the data into the fragment's quotation view. Each
 * method first asks the PatchProxy hook and returns early if a patch takes over.
 */
package app.check.callback

import android.view.View
import app.toast.ToastBuilder
import app.toast.ToastStyle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment
import com.ralsavex.huntersopentandard.business.check.vo.PriceInfoVo
import com.ralsavex.module.network.retrofitzz.ZZCallback

class PriceQuotationCallback(@JvmField val fragment: ArtificialCheckFragment) : ZZCallback<PriceInfoVo?>(fragment) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onError(throwable: Throwable) {
        if (PatchProxy.proxy(arrayOf(throwable), this, changeQuickRedirect, false, 2858, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        ToastBuilder.makeText("网络错误，请稍后重试", ToastStyle.ERROR).show()
    }

    override fun onFail(respCode: Int, errMsg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 2857, arrayOf<Class<*>>(Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Code -2 always shows the fixed login-expired toast, whatever errMsg holds. Any other
        // code shows the server message, or the fallback text when the message is null or empty;
        // for example, (500, "") shows the fallback.
        if (respCode == -2) {
            ToastBuilder.makeText("登录过期，请重新登录～", ToastStyle.ERROR).show()

        } else {
            val msg = if (errMsg.isNullOrEmpty()) "获取功能项模版失败，请重试～" else errMsg
            ToastBuilder.makeText(msg, ToastStyle.ERROR).show()
        }
    }

    override fun onSuccess(data: PriceInfoVo?) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 2859, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        val respData = data as PriceInfoVo?

        bindPriceInfo(respData)

    }

    /**
     * 显示报价视图
     */
    private fun bindPriceInfo(priceInfo: PriceInfoVo?) {
        if (PatchProxy.proxy(arrayOf(priceInfo), this, changeQuickRedirect, false, 2856, arrayOf<Class<*>>(PriceInfoVo::class.java), Void.TYPE).isSupported) {
            return
        }

        // The view is made visible before binding. A null priceInfo is passed through unchanged,
        // so the view's own bindPriceInfo deals with empty data.
        fragment.mRlQuotationView.visibility = View.VISIBLE

        // Brand and model ids are read from the fragment at this moment. The last three arguments
        // are always empty strings.
        fragment.mRlQuotationView.bindPriceInfo(priceInfo, ArtificialCheckFragment.getBrandIdOf(fragment), ArtificialCheckFragment.getModelIdOf(fragment), "", "", "")
    }
}
