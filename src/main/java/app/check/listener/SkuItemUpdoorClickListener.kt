/*
 * Handles a tap on one option in a row of option TextViews for a SKU item. Every TextView child of
 * the container is repainted: the one whose text matches the label is highlighted and the rest are
 * reset. The chosen value is then stored twice, in the quotation view's selectedValueLists and as
 * an UpDoorBPVo in its upDoorMap, both keyed by the SKU id. Instrumentation enter and exit bracket
 * the handler on both return paths.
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
import com.ralsavex.huntersopentandard.business.check.vo.ChildVo
import com.ralsavex.huntersopentandard.business.check.vo.FutcionInfoVo
import com.ralsavex.huntersopentandard.business.check.vo.UpDoorBPVo
import com.ralsavex.huntersopentandard.business.check.vo.ValueVo

/**
 * 规格内容选择监听器来类
 */
class SkuItemUpdoorClickListener(val container: LinearLayout, val label: TextView,
        val quotationView: IPhoneQuotationView, val skuInfo: FutcionInfoVo, val value: ValueVo) : View.OnClickListener {

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // 热修复补丁已处理时直接返回
        if (PatchProxy.proxy(arrayOf(container, label, quotationView, skuInfo, value, v),
                        null,
                        IPhoneQuotationView.changeQuickRedirect,
                        true,
                        3492,
                        arrayOf(LinearLayout::class.java, TextView::class.java, IPhoneQuotationView::class.java, FutcionInfoVo::class.java, ValueVo::class.java, View::class.java),
                        Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }

        // 点击埋点
        AutoTrackClick.autoTrackOnClick(v)

        // Matching by text means every child showing the label's text is highlighted, and all
        // other TextView children get the unselected look. Example: with options A, B and C and
        // label B, only B turns white.
        for (view in container.children) {
            if (view is TextView) {
                if (view.text == label.text) {
                    // 选中当前选中的检测项目的值
                    view.setBackgroundResource(R.drawable.bg_hs_items_selected)
                    view.setTextColor(ContextCompat.getColor(quotationView.context, R.color.white))
                    quotationView.selectedValueLists.put(skuInfo.id, arrayListOf(value.id))
                    // Built with the ids turned into strings and a single ChildVo for the chosen
                    // value. Putting under the same key replaces the earlier choice, so both maps
                    // hold the same selection.
                    quotationView.upDoorMap.put(skuInfo.id, UpDoorBPVo(skuInfo.id.toString(), skuInfo.name, mutableListOf(ChildVo(value.id.toString(), value.name))))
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
