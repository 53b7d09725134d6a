/*
 * Handles a tap on one option chip of a spec row. Each TextView child whose text equals the tapped
 * chip's text gets the selected background and white text, and every other TextView child gets the
 * unselected background and black text. For a match, some spec ids also store the value's name on
 * the quotation view. The spec-to-value choice is then recorded in selectedValues and upDoorMap.
 */
package app.check.listener

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.text.setTextColorFromResource
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.check.view.IPhoneQuotationView
import com.ralsavex.huntersopentandard.business.check.vo.ChildVo
import com.ralsavex.huntersopentandard.business.check.vo.SkuInfoVo
import com.ralsavex.huntersopentandard.business.check.vo.UpDoorBPVo
import com.ralsavex.huntersopentandard.business.check.vo.ValueVo

/**
 * 规格选择点击监听器
 */
class SkuSelectClickListener(
    private val linearLayout: LinearLayout,
    private val textView: TextView,
    private val quotationView: IPhoneQuotationView,
    private val skuInfo: SkuInfoVo,
    private val value: ValueVo
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Matching is by displayed text, so two chips with equal text in one row are both marked
        // selected, and the bookkeeping below runs once per match.
        linearLayout.children.filterIsInstance<TextView>().forEach { props ->
            if (props.text == textView.text) {
                props.setBackgroundResource(R.drawable.bg_hs_items_selected)
                props.setTextColor(quotationView.context.getColor(R.color.white))
                // Ids 7191 and 7513 set goodsName, 7497 sets functionName and 6652 sets
                // finenessName; 5587 and 6651 only read value.name, and other ids store no name.
                when (skuInfo.id) {
                    5587 -> {
                        value.name
                    }

                    7191 -> {
                        quotationView.goodsName = value.name
                    }

                    7513 -> {
                        quotationView.goodsName = value.name
                    }

                    7497 -> {
                        quotationView.functionName = value.name
                    }

                    6651 -> {
                        value.name
                    }

                    6652 -> {
                        quotationView.finenessName = value.name
                    }
                }
                quotationView.selectedValues.put(skuInfo.id, value.id)
                // The entry wraps the single chosen value as a one-element child list under the
                // spec's id and name, both as strings.
                quotationView.upDoorMap.put(
                    skuInfo.id,
                    UpDoorBPVo(
                        skuInfo.id.toString(),
                        skuInfo.name,
                        mutableListOf(ChildVo(value.id.toString(), value.name)),
                    )
                )
            } else {
                props.setBackgroundResource(R.drawable.bg_hs_items_unselected)
                quotationView.setTextColorFromResource(R.color.black, props)
            }
        }
    }
}
