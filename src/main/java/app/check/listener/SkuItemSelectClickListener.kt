/*
 * Handles a tap on one option in a row of option TextViews for a SKU item. Every TextView child of
 * the container is repainted. The child whose text equals the label's text gets the selected
 * background and white text, and the rest get the unselected background and black text. The chosen
 * value is recorded only in the quotation view's shared selectedValueLists, keyed by the SKU id,
 * and no upDoorMap entry is written.
 */
package app.check.listener

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.check.view.IPhoneQuotationView
import com.ralsavex.huntersopentandard.business.check.vo.FutcionInfoVo
import com.ralsavex.huntersopentandard.business.check.vo.ValueVo

/**
 * 规格内容选择监听器来类
 */
class SkuItemSelectClickListener(
        val container: LinearLayout, val label: TextView,
        val quotationView: IPhoneQuotationView,
        val skuInfo: FutcionInfoVo, val value: ValueVo) : View.OnClickListener {

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // 热修复补丁已处理时直接返回
        if (PatchProxy.proxy(arrayOf(container, label, quotationView, skuInfo, value, v),
                        null,
                        IPhoneQuotationView.changeQuickRedirect,
                        true,
                        3493,
                        arrayOf(LinearLayout::class.java, TextView::class.java, IPhoneQuotationView::class.java, FutcionInfoVo::class.java, ValueVo::class.java, View::class.java),
                        Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }

        // 点击埋点
        AutoTrackClick.autoTrackOnClick(v)

        // Children are compared by text rather than identity, so duplicate texts are all
        // highlighted and non-TextView children are left unchanged.
        for (view in container.children) {
            if (view is TextView) {
                if (view.text == label.text) {
                    // 选中当前选中的检测项目的值
                    view.setBackgroundResource(R.drawable.bg_hs_items_selected)
                    view.setTextColor(ContextCompat.getColor(quotationView.context, R.color.white))
                    // The put replaces any earlier list for this SKU, keeping one value id per
                    // SKU. For example, tapping 256G after 128G leaves only the id of 256G.
                    quotationView.selectedValueLists.put(skuInfo.id, arrayListOf(value.id))
                } else {
                    // 未选中的状态
                    view.setBackgroundResource(R.drawable.bg_hs_items_unselected)
                    view.setTextColor(ContextCompat.getColor(quotationView.context, R.color.black))
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

}
