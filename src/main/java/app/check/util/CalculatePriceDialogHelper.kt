/*
 * Builds and shows a two-button alert tagged calculate_dialog, whose content is a CalculatePriceVo
 * made from the given version. The alert is shown on the fragment manager of the current top
 * activity. Its subscriber ignores every callback, so pressing a button starts no follow-up work
 * here. A shared instance is offered, but the class can still be constructed directly.
 */
package app.check.util

import app.info.locator.ServiceLocator
import app.dialog.res.entity.DialogCallbackEntity
import app.dialog.builder.DialogBuilder
import app.core.widget.dialog.callback.DialogSubscriber
import app.dialog.model.AlertContentParams
import app.dialog.model.AlertLayoutParams
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.huntersopentandard.business.check.vo.CalculatePriceVo

class CalculatePriceDialogHelper {
    companion object {
        @JvmField
        val instance = CalculatePriceDialogHelper()
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    /**
     * 弹出价格查询结果的计算提示弹窗
     */
    fun showCalculatePriceDialog(version: Int) {
        if (PatchProxy.proxy(arrayOf(version), this, changeQuickRedirect, false, 3410, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }

        val builder = DialogBuilder.create()
        // The tag is a fixed string, so every call uses the same tag.
        builder.flag = "calculate_dialog"

        val params = AlertContentParams<CalculatePriceVo>()
        // The buttons are ordered cancel, then confirm. The callback does not tell them apart.
        params.buttons = arrayOf("取消", "确定")
        params.data = CalculatePriceVo(version)
        builder.contentParams = params

        val layoutParams = AlertLayoutParams()
        layoutParams.cancelable = false
        layoutParams.canceledOnTouchOutside = true
        layoutParams.messageGravity = 0
        builder.layoutParams = layoutParams

        // A new subscriber is made on each call. Its onCallback returns without acting.
        builder.subscriber = CalculatePriceDialogHelper.CalculatePriceCallback()
        // Precondition: the top activity is non-null and is a BaseActivity. Otherwise the cast
        // throws.
        val activity = ServiceLocator.appContext.getTopActivity()
        builder.show((activity as BaseActivity).supportFragmentManager)
    }


    /**
     * A nested subscriber whose body is empty after its patch check, so it acts the same as
     * EmptyDialogCallback.
     */
    class CalculatePriceCallback : DialogSubscriber<Any>() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onCallback(dialogCallBackEntity: DialogCallbackEntity) {
            if (PatchProxy.proxy(arrayOf(dialogCallBackEntity), this, changeQuickRedirect, false, 3411, arrayOf<Class<*>>(DialogCallbackEntity::class.java), Void.TYPE).isSupported) {
                return
            }
        }

    }
}
