/*
 * Builds a price-quotation panel that turns a PriceInfoVo into rows of tappable option labels,
 * records the chosen option in each group, and asks the check API for a price. bindPriceInfo fills
 * three containers from the sku, level and function groups. It pre-selects options from
 * ReportResultCache or, failing that, from defaults, and writes the choices into selectedValues,
 * selectedValueLists and upDoorMap. Each click listener is handed this view and its row container,
 * and refresh re-sends whatever the maps hold at that moment. requestPrice sends the two maps in
 * their toString form and, on success, posts a CheckPriceVo event labelled with the fineness,
 * goods and function names.
 */
package com.ralsavex.huntersopentandard.business.check.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.children

import com.meituan.robust.ChangeQuickRedirect

import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.check.vo.ChildVo
import com.ralsavex.huntersopentandard.business.check.vo.PriceInfoVo
import com.ralsavex.huntersopentandard.business.check.vo.TotalPriceInfoVo
import com.ralsavex.huntersopentandard.business.check.vo.UpDoorBPVo
import com.ralsavex.huntersopentandard.databinding.LayoutPriceBinding
import com.ralsavex.module.network.retrofitzz.ZZCallback

import app.check.api.CheckApi
import app.check.listener.LevelItemUpdoorClickListener
import app.check.listener.PhoneQuotationClickListener
import app.check.listener.SkuItemUpdoorClickListener
import app.check.listener.SkuSelectClickListener
import f.k.f.t.a.model.CheckAddressVo
import f.k.f.t.a.model.CheckPriceVo
import f.k.f.t.a.model.CheckStatusVo
import app.check.util.ReportResultCache
import app.event.EventBusUtils
import app.info.locator.ServiceLocator
import app.network.call.NetworkHolder
import app.report.util.FeatureFlags
import app.toast.ToastBuilder
import app.toast.ToastStyle

class IPhoneQuotationView : RelativeLayout {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Last PriceInfoVo passed to bindPriceInfo, stored before any rows are built.
     */
    @JvmField
    var priceInfo: PriceInfoVo? = null

    //成色
    @JvmField
    var finenessName: String = ""

    //功能
    @JvmField
    var functionName: String = ""

    //货象
    @JvmField
    var goodsName: String = ""

    //品牌 id
    @JvmField
    var brandId: String = ""

    //型号 id
    @JvmField
    var modelId: String = ""

    /**
     * Sku group id to chosen value id, one entry per group, in insertion order. Its toString form,
     * such as {11=3, 12=9}, is sent as the sku data, and its size decides whether bindPriceInfo
     * requests a price by itself.
     */
    @JvmField
    var selectedValues = LinkedHashMap<Int, Int?>()

    /**
     * Level or function group id to chosen value ids. bindPriceInfo only stores single-element
     * lists here, so the toString form looks like {21=[4], 22=[7]} and is sent as the value data.
     */
    @JvmField
    var selectedValueLists = mutableMapOf<Int, ArrayList<Int?>>()

    /**
     * Group id to a UpDoorBPVo holding the group's id and name plus one ChildVo for the chosen
     * value. All three group kinds write here, and a later write for the same group replaces the
     * earlier one.
     */
    @JvmField
    val upDoorMap = mutableMapOf<Int, UpDoorBPVo?>()

    /**
     * Bound in the constructor right after inflation; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutPriceBinding

    /**
     * Inflating with this view as the root returns this view itself, and that view is what gets
     * bound. The install button gets the shared PhoneQuotationClickListener instance.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.layout_price, this).apply {
            binding = LayoutPriceBinding.bind(this)
        }
        binding.tvInstallIpa.setOnClickListener(PhoneQuotationClickListener.instance)
        val selectedValues: MutableMap<Int, Int> = LinkedHashMap()
    }

    /**
     * 请求报价
     * @param skuData sku 数据
     */
    fun requestPrice(skuData: String, valueData: String, brandId: String) {
        // The CheckAddressVo event is posted before the call starts, whatever the call's outcome.
        EventBusUtils.post(CheckAddressVo())
        // The model id comes from the field set by bindPriceInfo, while the brand id comes from
        // the argument. The API takes the value data before the sku data, the reverse of this
        // method's parameter order.
        NetworkHolder.instance.createService(CheckApi::class.java)
            .queryPrice(modelId, brandId, valueData, skuData).enqueue(object : ZZCallback<TotalPriceInfoVo>() {
                // A transport failure only shows a fixed error toast; no event is posted.
                override fun onError(throwable: Throwable) {
                    ToastBuilder.create("获取报价失败，请重试~", ToastStyle.ERROR).show()
                }

                // A server-side failure shows the server's message when there is one, else the
                // default text, styled as a warning.
                override fun onFail(respCode: Int, errMsg: String?) {
                    ToastBuilder.create(if (errMsg.isNullOrEmpty()) "获取报价失败，请重试～" else errMsg, ToastStyle.WARNING).show()
                }

                override fun onSuccess(price: TotalPriceInfoVo?) {
                    // Only a success posts CheckPriceVo, and it carries the TotalPriceInfoVo as
                    // received, even when that is null.
                    EventBusUtils.post(CheckPriceVo().apply {
                        totalPriceInfo = price
                        // The label joins the non-empty names in fineness, goods, function order.
                        // A separator follows fineness and goods even when nothing comes after, so
                        // fineness A and goods B with no function give "A | B | ", and all-empty
                        // names give an empty label.
                        val buffer = StringBuffer()
                        if (finenessName.isNotEmpty()) {
                            buffer.append(finenessName)
                            buffer.append(" | ")
                        }
                        if (goodsName.isNotEmpty()) {
                            buffer.append(goodsName)
                            buffer.append(" | ")
                        }
                        if (functionName.isNotEmpty()) {
                            buffer.append(functionName)
                        }
                        "stringBuffer$buffer"
                        label = buffer.toString()
                    })
                }

            })
    }

    fun refresh() {
        // A GONE panel posts CheckStatusVo instead of requesting a price. Any other visibility,
        // INVISIBLE included, re-requests with the current selections.
        if (visibility == View.GONE) {
            EventBusUtils.post(CheckStatusVo())
        } else {
            // quotationFlag is cleared before every price request, both here and in bindPriceInfo.
            FeatureFlags.quotationFlag = false
            requestPrice(selectedValues.toString(), selectedValueLists.toString(), brandId)
        }
    }

    /**
     * Appends one titled row per group to the goods, fineness and function containers, in that
     * order. Each option label gets an 8dp right margin and a listener that holds the row
     * container, the label, this view, the group and the option.
     */
    fun bindPriceInfo(
        priceInfo: PriceInfoVo?,
        brandId: String,
        modelId: String,
        finenessValue: String?,
        functionValue: String?,
        goodsValue: String?
    ) {
        this.priceInfo = priceInfo
        this.brandId = brandId
        this.modelId = modelId
        // Cached choices map a group id to a value id. A group with no entry gets 0, meaning no
        // cached choice.
        val getReportResults = ReportResultCache.getInstance().reportResults as HashMap<Int, Int>
        priceInfo?.skuInfo?.forEachIndexed { index, skuInfoVo ->
            val itemsView = inflate(context, R.layout.layout_hs_items, null)
            val titleName = itemsView.findViewById<TextView>(R.id.tv_title_name)
            titleName.text = skuInfoVo.name
            val llContainer = itemsView.findViewById<LinearLayout>(R.id.lly_container)
            // A cached value of 0 is treated the same as no cache entry.
            val selectedId = if (getReportResults.containsKey(skuInfoVo.id))
                getReportResults[skuInfoVo.id]!! else 0
            skuInfoVo.values.forEachIndexed { valueIndex, skuInfoVo1 ->
                val itemValueText = inflate(context, R.layout.layout_hs_items_value_text, null)
                    .findViewById<TextView>(R.id.tv_value)
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, ServiceLocator.dimens.dpToPx(8f), 0)
                itemValueText.layoutParams = lp
                itemValueText.setOnClickListener(
                    SkuSelectClickListener(
                        llContainer,
                        itemValueText,
                        this,
                        skuInfoVo,
                        skuInfoVo1
                    )
                )
                // With a cached id, only the option with the matching id is highlighted and
                // recorded. For groups 6652, 7497, 7191 and 7513 its name also fills finenessName,
                // functionName or goodsName; both 7191 and 7513 fill goodsName.
                if (selectedId != 0) {
                    if (skuInfoVo1.id == selectedId) {
                        itemValueText.setBackgroundResource(R.drawable.bg_hs_items_selected)
                        itemValueText.setTextColor(context.getColor(R.color.white))
                        when (skuInfoVo.id) {
                            6651 -> skuInfoVo1.name
                            6652 -> finenessName = skuInfoVo1.name
                            7497 -> functionName = skuInfoVo1.name
                            7191 -> goodsName = skuInfoVo1.name
                            7513 -> goodsName = skuInfoVo1.name
                            5587 -> skuInfoVo1.name
                        }
                        selectedValues[skuInfoVo.id] = skuInfoVo1.id
                                upDoorMap[skuInfoVo.id] = UpDoorBPVo(skuInfoVo.id.toString(),skuInfoVo.name, mutableListOf(ChildVo(skuInfoVo1.id.toString(),skuInfoVo1.name)))
                    }
                } else if (valueIndex == 0) {
                    when (skuInfoVo.id) {
                        6651 -> skuInfoVo1.name
                        6652 -> finenessName = skuInfoVo1.name
                        7497 -> functionName = skuInfoVo1.name
                        7191 -> goodsName = skuInfoVo1.name
                        7513 -> goodsName = skuInfoVo1.name
                        5587 -> skuInfoVo1.name
                    }
                }
                itemValueText.text = skuInfoVo1.name
                llContainer.addView(itemValueText)
                // Each option sets the same tag, the group's position in skuInfo.
                llContainer.tag = index
                // After the last option is added, a group with no recorded choice shows its first
                // label as selected and every other label as unselected. A group whose cached
                // choice matched keeps the look set above.
                if (valueIndex == skuInfoVo.values.size - 1 && !selectedValues.containsKey(skuInfoVo.id)) {
                    llContainer.children.forEachIndexed { index, view ->
                        if (index == 0) {
                            if (view is TextView) {
                                //默认选中第一个
                                view.setBackgroundResource(R.drawable.bg_hs_items_selected)
                                view.setTextColor(context.getColor(R.color.white))
                            }
                        } else {
                            if (view is TextView) {
                                view.setBackgroundResource(R.drawable.bg_hs_items_unselected)
                                view.setTextColor(context.getColor(R.color.black))
                            }
                        }
                    }
                }
            }
            // Records the first option as the default for a group that is still unmatched. A group
            // with no options stays out of selectedValues, which blocks the automatic request
            // below.
            if (!selectedValues.containsKey(skuInfoVo.id)) {
                if (skuInfoVo.values.isNotEmpty()) {
                    selectedValues[skuInfoVo.id] = skuInfoVo.values[0].id
                    upDoorMap[skuInfoVo.id] = UpDoorBPVo(skuInfoVo.id.toString(),skuInfoVo.name, mutableListOf(ChildVo(skuInfoVo.values[0].id.toString(),skuInfoVo.values[0].name)))
                }
            }
            binding.llyGoodsContainer.addView(itemsView)
        }
        priceInfo?.levelInfo?.forEachIndexed { index, levelInfoVo ->
            val itemsView = inflate(context, R.layout.layout_hs_items, null)
            val titleName = itemsView.findViewById<TextView>(R.id.tv_title_name)
            titleName.text = levelInfoVo.name
            val llContainer = itemsView.findViewById<LinearLayout>(R.id.lly_container)
            // Level rows record into selectedValueLists rather than selectedValues, so they never
            // count toward the automatic-request check.
            var selectedId = 0
            if (getReportResults.containsKey(levelInfoVo.id)) {
                selectedId = getReportResults[levelInfoVo.id]!!
            }
            levelInfoVo.values.forEach { skuInfoVo ->
                val itemValueText = inflate(context, R.layout.layout_hs_items_value_text, null)
                    .findViewById<TextView>(R.id.tv_value)
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, ServiceLocator.dimens.dpToPx(8f), 0)
                itemValueText.layoutParams = lp
                itemValueText.setOnClickListener(
                    LevelItemUpdoorClickListener(
                        llContainer,
                        itemValueText,
                        this,
                        levelInfoVo,
                        skuInfoVo
                    )
                )
                itemValueText.text = skuInfoVo.name

                // A cached id picks only the matching option; otherwise each option the server
                // flags as selected is highlighted. If several are flagged, all of them are
                // highlighted but the map keeps only the last, since each write replaces the list.
                // With no match and no flag, the group gets no entry and no highlighted label.
                if (selectedId != 0) {
                    if (selectedId == skuInfoVo.id) {
                        "橙色 selectedId:$selectedId"
                        itemValueText.setBackgroundResource(R.drawable.bg_hs_items_selected)
                        itemValueText.setTextColor(context.getColor(R.color.white))
                        selectedValueLists[levelInfoVo.id] = arrayListOf(skuInfoVo.id)
                        upDoorMap[levelInfoVo.id] = UpDoorBPVo(levelInfoVo.id.toString(),levelInfoVo.name, mutableListOf(ChildVo(skuInfoVo.id.toString(),skuInfoVo.name)))
                    }
                } else {
                    if (skuInfoVo.selected) {
                        itemValueText.setBackgroundResource(R.drawable.bg_hs_items_selected)
                        itemValueText.setTextColor(context.getColor(R.color.white))
                        selectedValueLists[levelInfoVo.id] = arrayListOf(skuInfoVo.id)
                        upDoorMap[levelInfoVo.id] = UpDoorBPVo(levelInfoVo.id.toString(),levelInfoVo.name, mutableListOf(ChildVo(skuInfoVo.id.toString(),skuInfoVo.name)))
                    }
                }
                llContainer.addView(itemValueText)
                llContainer.tag = index
            }
            binding.llyFinenessContainer.addView(itemsView)
        }

        // Recorded the same way as the level rows, but into the function container and with
        // SkuItemUpdoorClickListener.
        priceInfo?.futctionInfo?.forEachIndexed { index, futcionInfoVo ->
            val itemsView = inflate(context, R.layout.layout_hs_items, null)
            val titleName = itemsView.findViewById<TextView>(R.id.tv_title_name)
            titleName.text = futcionInfoVo.name
            val llContainer = itemsView.findViewById<LinearLayout>(R.id.lly_container)
            var selectedId = 0
            if (getReportResults.containsKey(futcionInfoVo.id)) {
                selectedId = getReportResults[futcionInfoVo.id]!!
            }
            futcionInfoVo.values.forEach {
                val itemValueText = inflate(context, R.layout.layout_hs_items_value_text, null)
                    .findViewById<TextView>(R.id.tv_value)
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, ServiceLocator.dimens.dpToPx(8f), 0)
                itemValueText.layoutParams = lp
                itemValueText.setOnClickListener(
                    SkuItemUpdoorClickListener(
                        llContainer,
                        itemValueText,
                        this,
                        futcionInfoVo,
                        it
                    )
                )
                itemValueText.text = it.name
                // Function groups use the cached id when there is one, and fall back to the
                // server's selected flags only when no choice is cached.
                if (selectedId == it.id) {
                    itemValueText.setBackgroundResource(R.drawable.bg_hs_items_selected)
                    itemValueText.setTextColor(context.getColor(R.color.white))
                    selectedValueLists[futcionInfoVo.id] = arrayListOf(it.id)
                    upDoorMap[futcionInfoVo.id] = UpDoorBPVo(futcionInfoVo.id.toString(),futcionInfoVo.name, mutableListOf(ChildVo(it.id.toString(),it.name)))
                } else {
                    // A cached id that matches no option leaves the group with no entry, because
                    // server flags count only when selectedId is 0.
                    if (selectedId == 0 && it.selected) {
                        itemValueText.setBackgroundResource(R.drawable.bg_hs_items_selected)
                        itemValueText.setTextColor(context.getColor(R.color.white))
                        selectedValueLists[futcionInfoVo.id] = arrayListOf(it.id)
                        upDoorMap[futcionInfoVo.id] = UpDoorBPVo(futcionInfoVo.id.toString(),futcionInfoVo.name, mutableListOf(ChildVo(it.id.toString(),it.name)))
                    }
                }
                llContainer.addView(itemValueText)
                llContainer.tag = index
            }
            binding.llyFunctionContainer.addView(itemsView)
        }
        // A price is requested automatically only when every sku group has a recorded choice. With
        // three sku groups, one of them without options, 2 != 3 and nothing is sent. A null
        // priceInfo or skuInfo makes the right side null, so the sizes never match.
        if (selectedValues.size == priceInfo?.skuInfo?.size) {
            FeatureFlags.quotationFlag = false
            requestPrice(selectedValues.toString(), selectedValueLists.toString(), brandId)
        }
    }

    /**
     * Switches between VISIBLE and GONE, so a hidden install button takes no layout space.
     */
    fun setInstallVisible(visible: Boolean) {
        if (visible) {
            binding.tvInstallIpa.visibility = View.VISIBLE
        } else {
            binding.tvInstallIpa.visibility = View.GONE
        }
    }

    /**
     * Returns the same upDoorMap object, not a copy, so later writes to it show through the
     * returned map.
     */
    fun getUpdoorMap(): Map<Int, UpDoorBPVo?> {
        return upDoorMap
    }
}
