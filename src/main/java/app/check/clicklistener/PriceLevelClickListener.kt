/*
 * Handles a tap on a price-level row by showing a "show_price_level" dialog built from the row's
 * priceMsgVO. The dialog is shown only when the adapter has a priceClickListener set and a second,
 * view-level PatchProxy check does not take over. It is attached to the top activity's fragment
 * manager, obtained through the service locator, and uses a callback that does nothing. If no
 * listener is set, the tap is only tracked.
 */
package app.check.clicklistener

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.huntersopentandard.business.check.adapter.PriceLevelAdapter
import com.ralsavex.huntersopentandard.business.check.view.PriceLevelView
import com.ralsavex.huntersopentandard.business.check.vo.PriceInfo
import app.check.listener.NoOpPriceLevelDialogCallback
import app.check.listener.PriceLevelItemCallback
import app.info.locator.ServiceLocator
import app.dialog.model.AlertContentParams
import app.dialog.model.AlertLayoutParams
import app.dialog.builder.DialogBuilder
import java.util.Objects

internal class PriceLevelClickListener(
    private val adapter: PriceLevelAdapter,
    private val priceInfo: PriceInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        Objects.requireNonNull(adapter)
        NBSActionInstrumentation.onClickEventEnter(v)
        // The adapter is passed as the receiver here, unlike the other click listeners, which pass
        // null. A supported result skips everything and still closes the instrumentation pair.
        if (PatchProxy.proxy(
                arrayOf<Any?>(priceInfo, v),
                adapter,
                PriceLevelAdapter.changeQuickRedirect,
                false,
                2684,
                arrayOf<Class<*>>(PriceInfo::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        val listener = adapter.priceClickListener
        // The listener is never invoked; it only decides whether the dialog appears. The cast
        // throws ClassCastException if it holds any other type.
        if (listener != null) {
            // 条目回调由 PriceLevelView 提供：弹出价格等级弹窗
            listener as PriceLevelItemCallback
            // This check can take over the dialog step on its own. When it is supported, nothing
            // is shown, but the exit call at the end still runs.
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(priceInfo),
                    null,
                    PriceLevelView.changeQuickRedirect,
                    true,
                    3594,
                    arrayOf<Class<*>>(PriceInfo::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                val builder = DialogBuilder.create()
                builder.dialogType = "show_price_level"
                val content = AlertContentParams<Any?>()
                content.data = priceInfo.priceMsgVO
                builder.contentParams = content
                // The user can dismiss the dialog with back or an outside tap, and its result is
                // ignored because the callback does nothing.
                val layout = AlertLayoutParams()
                layout.cancelable = true
                layout.cancelOnTouchOutside = true
                layout.fullScreen = false
                layout.style = 0
                builder.layoutParams = layout
                builder.callback = NoOpPriceLevelDialogCallback()
                // The top activity must be a BaseActivity, because the dialog is attached through
                // its supportFragmentManager.
                val activity = ServiceLocator.appContext.topActivity()
                builder.show((activity as BaseActivity).supportFragmentManager)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
