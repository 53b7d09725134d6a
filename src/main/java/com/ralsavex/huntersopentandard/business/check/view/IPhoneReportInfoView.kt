/*
 * Renders one device inspection report as a RelativeLayout: setReportData takes an IosReportDto
 * and fills the header rows, the base-info grid, the horizontal exception summary row and the
 * vertical exception list. Price work is handed to the embedded quotationView. loadQuotation
 * passes it price data plus the report's capacity, color and regulatory model, renderSkuOptions
 * rebuilds its option chips from ReportResultCache, and bindModelInfo, setCalPrice and the price
 * show/fail methods drive the bottom price block. Each method (except scrollToErrorInfo, which
 * shows its dialog first) begins by asking PatchProxy, with the shared changeQuickRedirect,
 * whether it handles the call, and returns its result at once if so. init wires the binding and
 * the four list adapters, so the data-binding methods work only after construction, and the
 * report-derived lookups give empty values until setReportData has stored a report.
 */
package com.ralsavex.huntersopentandard.business.check.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.hunter.login.activity.LoginActivity
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.check.activity.IosReportActivity
import com.ralsavex.huntersopentandard.business.check.adapter.AggregationAdapter
import com.ralsavex.huntersopentandard.business.check.adapter.AggregationErrorInfoAdapter
import com.ralsavex.huntersopentandard.business.check.adapter.BaseInfoAdapter
import com.ralsavex.huntersopentandard.business.check.vo.AggregationVo
import com.ralsavex.huntersopentandard.business.check.vo.IosReportDto
import com.ralsavex.huntersopentandard.business.check.vo.IosReportExceptionItem
import com.ralsavex.huntersopentandard.business.check.vo.IosReportItem
import com.ralsavex.huntersopentandard.business.check.vo.PriceInfoVo
import com.ralsavex.huntersopentandard.business.check.vo.UpDoorBPVo
import com.ralsavex.huntersopentandard.databinding.IphoneReportInfoViewLayoutBinding
import com.ralsavex.huntertools.lego.LegoUtil
import app.util.LogUtil
import app.text.trackActivityClick
import app.login.LoginManager
import f.k.f.t.a.model.CheckConfigVo
import f.k.f.t.a.model.CheckPhotoVo
import f.k.f.t.a.model.CheckPriceVo
import app.check.util.ReportColors
import app.check.util.ReportResultCache
import app.check.listener.ColorMessageClick
import app.check.listener.CrawlClick
import app.check.listener.ModelReportTipClickListener
import app.dialog.helper.NoOpDialogCallback
import app.check.listener.ReferencePriceClick
import app.check.listener.ReportDetailClickListener
import app.check.listener.ReportTipClickListener
import app.check.listener.SkuItemSelectClickListener
import app.check.listener.SkuValueSelectClickListener
import app.report.util.FeatureFlags
import app.dialog.helper.LoadingDialogHelper
import app.event.EventBusUtils
import app.info.locator.ServiceLocator
import app.toast.ToastStyle
import app.dialog.model.AlertContentParams
import app.dialog.model.AlertLayoutParams
import app.dialog.builder.DialogBuilder
import app.base.prefs.ServiceRegistry
import app.router.UrlRouter

@NBSInstrumented
class IPhoneReportInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in init right after inflation; every other member reads views only through it.
     */
    private lateinit var binding: IphoneReportInfoViewLayoutBinding

    /**
     * Backs firstList, a three-column grid; setReportData fills it with baseInfoL minus the IMEI
     * and serial-number rows.
     */
    internal var baseInfoAdapter: BaseInfoAdapter? = null
    /**
     * Backs secondList; in this class only its valueVisible flag is set, in setReportData.
     */
    private var baseInfoBAdapter: BaseInfoAdapter? = null

    /**
     * Backs the horizontal thirdList of exception summaries; selecting an item calls
     * scrollToErrorInfo with that item's key.
     */
    private var aggregationAdapter: AggregationAdapter? = null

    /**
     * Backs the vertical fourthList of exception groups; scrollToErrorInfo searches its datas by
     * key.
     */
    private var aggregationErrorInfoAdapter: AggregationErrorInfoAdapter? = null


    /**
     * Set by setReportData; while it is null the lookup helpers return "" and getAggregationData
     * returns an empty list.
     */
    var reportDto: IosReportDto? = null

    private val mDate = mutableMapOf<String, String>()

    /**
     * Holds the model last passed to bindModelInfo.
     */
    var selectedModel: CheckPriceVo? = null


    /**
     * Set on every setReportData call; showQrCodeDialog shows nothing while it is still null.
     */
    var forceData: String? = null // 强制现实数据

    var pendingFlag: Boolean = false

    /**
     * Returns the value of the first baseInfoL row named "IMEI". It returns "" when there is no
     * report, no list or no such row. Example: rows [Model=X, IMEI=Y, IMEI=Z] give Y.
     */
    private fun getIMEINum(): String {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3546, arrayOf(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        var result = ""
        reportDto?.apply {
            baseInfoL?.forEach {
                if (it.name == "IMEI") {
                    result = it.value
                    // forEach is inline, so this return leaves getIMEINum itself at the first
                    // match, and later rows with the same name are ignored.
                    return result
                }
            }
        }
        return result
    }

    /**
     * Same first-match scan as getIMEINum, keyed on the serial-number label; "" when absent.
     */
    private fun getSNNum(): String {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3548, arrayOf(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        var result = ""
        reportDto?.apply {
            baseInfoL?.forEach {
                if (it.name == "序列号") {
                    result = it.value
                    return result
                }
            }
        }
        return result
    }

    /**
     * Same first-match scan, keyed on the regulatory-model label; loadQuotation passes the result
     * to the quotation view.
     */
    private fun getSmallModel(): String {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3547, arrayOf(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        var result = ""
        reportDto?.apply {
            baseInfoL?.forEach {
                if (it.name == "监管型号") {
                    result = it.value
                    return result
                }
            }
        }
        return result
    }


    /**
     * Hides the whole result row for a null item. Otherwise it shows the tip line only when
     * textUtil finds the message non-empty, and colors the tip by status and the value by the
     * whole item.
     */
    private fun setCheckResult(item: IosReportItem?) {
        if (PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 3534, arrayOf(IosReportItem::class.java), Void.TYPE).isSupported) {
            return
        }
        binding.topInfo.rlCheckResult.visibility = if (item == null) View.GONE else View.VISIBLE
        item?.let {
            if (!ServiceLocator.textUtil.isEmpty(it.message, true)) {
                binding.topInfo.tvResultTips.setTextColor(ReportColors.textColor(it.status))
                binding.topInfo.tvResultTips.visibility = View.VISIBLE
                binding.topInfo.tvResultTips.text = it.message
                // An empty listener still makes the row clickable, so taps on it are consumed here
                // and do not reach the parent views.
                binding.topInfo.rlCheckResult.setOnClickListener { }
            } else {
                binding.topInfo.tvResultTips.visibility = View.GONE
            }
            binding.topInfo.tvCheckResultVal.setTextColor(ReportColors.statusColor(it))
            binding.topInfo.tvCheckResultDes.text = it.name
            binding.topInfo.tvCheckResultVal.text = it.value
        }
    }

    /**
     * 加载per价格
     */
    fun loadQuotation(priceInfo: PriceInfoVo?, brandId: String, modelId: String) {
        // Works from reportDto, so it should follow setReportData; before that, capacity and color
        // are passed as null and the small model as "".
        if (PatchProxy.proxy(arrayOf(priceInfo, brandId, modelId), this, changeQuickRedirect, false, 3535, arrayOf(PriceInfoVo::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The quotation view is kept hidden while its price data is rebound.
        binding.quotationView.visibility = View.GONE
        binding.quotationView.bindPriceInfo(priceInfo, brandId, modelId, reportDto?.romItem?.value, reportDto?.colorItem?.value, getSmallModel())
    }

    /**
     * 选择硬实力之后绘制UI
     */
    fun renderSkuOptions() {
        // Each function option becomes one row of value chips. When ReportResultCache holds a
        // chosen value id for the option, that value is highlighted and the chips get
        // SkuItemSelectClickListener. Otherwise the values flagged selected are highlighted and
        // the chips get SkuValueSelectClickListener. Example: cache {5→12} and option 5 with
        // values 11, 12, 13 highlight only 12 and set selectedValueLists[5] = [12].
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3553, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val quotationView = binding.quotationView
        // A second patch check, this time on the quotation view's own redirect, can take over the
        // whole rebuild.
        if (PatchProxy.proxy(arrayOf(), quotationView, IPhoneQuotationView.changeQuickRedirect, false, 3486, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Cleared first so that repeated calls replace the rows instead of appending duplicates.
        quotationView.binding.llyFunctionContainer.removeAllViews()
        // The map is cast to HashMap<Int, Int>, keyed by option id, with the chosen value id as
        // the value.
        val map = ReportResultCache.getInstance().functionResults as HashMap<Int, Int>
        quotationView.priceInfo?.futctionInfo?.forEachIndexed { index, skuInfoVo ->
            val itemView = View.inflate(quotationView.context, R.layout.layout_hs_items, null)
            itemView.findViewById<TextView>(R.id.tv_title_name).text = skuInfoVo.name
            val container = itemView.findViewById<LinearLayout>(R.id.lly_container)
            if (map.containsKey(skuInfoVo.id)) {
                // The non-null assertion relies on the entry that containsKey has just found.
                val selectedId = map[skuInfoVo.id]!!
                for (valueVo in skuInfoVo.values) {
                    val valueText = View.inflate(quotationView.context, R.layout.layout_hs_items_value_text, null).findViewById<TextView>(R.id.tv_value)
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    // Each chip gets an 8dp right margin, converted to pixels, to space it from
                    // the next chip.
                    params.setMargins(0, 0, ServiceLocator.dimension.dp2px(8f), 0)
                    valueText.layoutParams = params
                    valueText.setOnClickListener(SkuItemSelectClickListener(container, valueText, quotationView, skuInfoVo, valueVo))
                    valueText.text = valueVo.name
                    // 按缓存中已选的值高亮
                    if (selectedId == valueVo.id) {
                        valueText.setBackgroundResource(R.drawable.bg_hs_items_selected)
                        valueText.setTextColor(quotationView.context.getColor(R.color.white))
                        quotationView.selectedValueLists[skuInfoVo.id] = arrayListOf(valueVo.id)
                    }
                    container.addView(valueText)
                    // The tag records the option's index in futctionInfo; it is rewritten with the
                    // same index for every value.
                    container.tag = index
                }
            } else {
                for (valueVo in skuInfoVo.values) {
                    val valueText = View.inflate(quotationView.context, R.layout.layout_hs_items_value_text, null).findViewById<TextView>(R.id.tv_value)
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    params.setMargins(0, 0, ServiceLocator.dimension.dp2px(8f), 0)
                    valueText.layoutParams = params
                    valueText.setOnClickListener(SkuValueSelectClickListener(container, valueText, quotationView, skuInfoVo, valueVo))
                    valueText.text = valueVo.name
                    // With no cached choice, the server-side selected flag decides the highlight;
                    // several flagged values each overwrite selectedValueLists, so the last one
                    // wins.
                    if (valueVo.selected) {
                        valueText.setBackgroundResource(R.drawable.bg_hs_items_selected)
                        valueText.setTextColor(quotationView.context.getColor(R.color.white))
                        quotationView.selectedValueLists[skuInfoVo.id] = arrayListOf(valueVo.id)
                    }
                    container.addView(valueText)
                    container.tag = index
                }
            }
            quotationView.binding.llyFunctionContainer.addView(itemView)
        }
    }

    /**
     * Loading state: shows the progress indicator and hides the price layout.
     */
    fun showPriceView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3554, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        binding.bottomInfo.priceProgress.visibility = View.VISIBLE
        binding.bottomInfo.priceLayout.visibility = View.GONE
    }

    /**
     * Hides only the progress indicator; the price layout stays as showPriceView left it, hidden.
     */
    fun getPriceFailed() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3549, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        binding.bottomInfo.priceProgress.visibility = View.GONE
    }


    // 获取成色map
    fun getUpdoorMap(): Map<Int, UpDoorBPVo> {
        // Delegates to the quotation view, keyed by Int.
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3556, arrayOf(), Map::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Map<Int, UpDoorBPVo>
        }
        return binding.quotationView.getUpdoorMap() as Map<Int, UpDoorBPVo>
    }

    init {
        // The layout is inflated into this view with attachToRoot true, and bind(this) then
        // resolves the views from this view.
        LayoutInflater.from(context).inflate(R.layout.iphone_report_info_view_layout, this, true)
        binding = IphoneReportInfoViewLayoutBinding.bind(this)

        binding.topInfo.ivQrcode.visibility = View.GONE
        // Each copy listener copies the full displayed text, so for IMEI and serial number the
        // copied string includes the label prefix that setReportData adds.
        binding.topInfo.ivCopyReportNo.setOnClickListener { view ->
            ServiceLocator.clipboard.copy(binding.topInfo.tvReportNo.text.toString())
            (ServiceLocator.appContext.getCurrentActivity()).trackActivityClick("复制成功", ToastStyle.NORMAL)
        }
        binding.topInfo.tvImei.setOnClickListener { view ->
            ServiceLocator.clipboard.copy(binding.topInfo.tvImei.text.toString())
            (ServiceLocator.appContext.getCurrentActivity()).trackActivityClick("imei复制成功", ToastStyle.NORMAL)
        }
        binding.topInfo.tvSn.setOnClickListener { view ->
            ServiceLocator.clipboard.copy(binding.topInfo.tvSn.text.toString())
            (ServiceLocator.appContext.getCurrentActivity()).trackActivityClick("序列号复制成功", ToastStyle.NORMAL)
        }
        binding.topInfo.tvEnquiryNo.setOnClickListener { view ->
            ServiceLocator.clipboard.copy(binding.topInfo.tvEnquiryNo.text.toString())
            (ServiceLocator.appContext.getCurrentActivity()).trackActivityClick("发布结果码复制成功", ToastStyle.NORMAL)
        }
        binding.topInfo.ivQrcode.setOnClickListener { view ->
            showQrCodeDialog()
        }
        // The action button's visibility is later toggled by setReportDetailShow.
        binding.actionButton.setOnClickListener(ReportDetailClickListener(this))
        binding.priceText.setOnClickListener(CrawlClick(this))
        // The logo is drawn at half opacity.
        binding.topInfo.ivFushikangLogo.alpha = 0.5f
        binding.bottomInfo.sellText.visibility = if (FeatureFlags.flagA) View.VISIBLE else View.GONE
        binding.bottomInfo.sellText.visibility = View.GONE
        // Disables itself so repeated taps cannot post twice, then posts a new CheckConfigVo on
        // the event bus.
        binding.bottomInfo.sellText.setOnClickListener {
            binding.bottomInfo.sellText.isEnabled = false
            binding.bottomInfo.sellText.isClickable = false
            val checkConfig = CheckConfigVo()
            binding.topInfo.tvModel.text.toString()
            binding.topInfo.tvCapacity.text.toString()
            binding.topInfo.tvPhoneColor.text.toString()
            if (!ServiceRegistry.getJsonHelper().isEmpty(binding.bottomInfo.priceText.text.toString(), true)) {
                (binding.bottomInfo.priceText.text.toString().toInt() * 100).toString()
            }
            EventBusUtils.post(checkConfig)
        }
        // Logged-in users get a trace event and a quotation refresh; others are sent to the login
        // screen with request code 0.
        binding.bottomInfo.getPriceText.setOnClickListener {
            if (LoginManager.getInstance().isLoggedIn()) {
                LegoUtil.trace("page_report", ACTION_IOS_CLICK_PRICE)
                binding.quotationView.refresh()
            } else if (!LoginManager.getInstance().isLoggedIn()) {
                LoginActivity.JumpToLoginActivity(ServiceLocator.appContext.getCurrentActivity(), 0)
            }
        }

        // ReferencePriceClick receives this view and handles reference-price taps.
        binding.bottomInfo.calculateText.setOnClickListener(ReferencePriceClick(this))

        // The init names do not match the lists they wire: initFirstList wires thirdList,
        // initSecondList wires fourthList, initThirdBaseInfoList wires firstList and
        // initFourthBaseInfoList wires secondList.
        initFirstList()
        initSecondList()
        initThirdBaseInfoList()
        initFourthBaseInfoList()
    }


    private fun initThirdBaseInfoList() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3541, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Three columns, vertical, not reversed.
        binding.firstList.layoutManager = GridLayoutManager(ServiceLocator.appContext.getAppContext(), 3, GridLayoutManager.VERTICAL, false)
        baseInfoAdapter = BaseInfoAdapter()
        binding.firstList.adapter = baseInfoAdapter
    }

    private fun initFourthBaseInfoList() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3542, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        binding.secondList.layoutManager = GridLayoutManager(ServiceLocator.appContext.getAppContext(), 3, GridLayoutManager.VERTICAL, false)
        baseInfoBAdapter = BaseInfoAdapter()
        binding.secondList.adapter = baseInfoBAdapter
    }

    private fun initFirstList() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3539, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // A horizontal single row, so exception summaries scroll sideways.
        binding.thirdList.layoutManager = LinearLayoutManager(ServiceLocator.appContext.getAppContext(), LinearLayoutManager.HORIZONTAL, false)
        aggregationAdapter = AggregationAdapter()
        binding.thirdList.adapter = aggregationAdapter
        // The selected item's key is forwarded so the matching group in fourthList can be scrolled
        // into view.
        aggregationAdapter?.listener = AggregationAdapter.OnItemSelectListener {
            scrollToErrorInfo(it)
        }
    }

    private fun initSecondList() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3538, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        binding.fourthList.layoutManager = LinearLayoutManager(ServiceLocator.appContext.getAppContext())
        aggregationErrorInfoAdapter = AggregationErrorInfoAdapter()
        binding.fourthList.adapter = aggregationErrorInfoAdapter
    }

    private fun scrollToErrorInfo(key: String) {
        // Casts the host context to IosReportActivity, so this view must live in that activity;
        // the dialog lists getAggregationData's items.
        LoadingDialogHelper.showAggregationDialog(context as IosReportActivity, getAggregationData())
        if (PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 3540, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        LogUtil.log(30, "scrollErrorInfo:$key")
        // Finds the first group whose item key equals key, reads its screen y position and scrolls
        // by its distance below the status bar plus twice its height. Example: top 900, status bar
        // 60 and height 100 scroll by 840 + 200 = 1040. Only the first match is handled.
        val datas = aggregationErrorInfoAdapter?.datas
        datas?.size?.let {
            for (i in 0 until it) {
                if (ServiceLocator.listUtil.getItem(datas, i)?.item?.key == key) {
                    LogUtil.log(30, "scrollErrorInfo:$i")
                    val mLinearLayoutManager: LinearLayoutManager = binding.fourthList.getLayoutManager() as LinearLayoutManager
                    val item = mLinearLayoutManager.findViewByPosition(i)
                    LogUtil.log(30, "itemView:$key")
                    val location = IntArray(2)
                    item?.getLocationOnScreen(location)
                    // If the row is not laid out, findViewByPosition gives null, the location
                    // stays [0, 0], needScroll is zero or negative, and no scroll happens.
                    val itemTop = location[1].toFloat()
                    LogUtil.log(30, "itemView:$itemTop")
                    // 滚动到该条目位于状态栏下方
                    val needScroll = itemTop - ServiceLocator.screen.getStatusBarHeight()
                    if (needScroll > 0) {
                        binding.scrollView.smoothScrollBy(0, needScroll.toInt() + item!!.measuredHeight * 2)
                    }
                    return
                }
            }
        }

    }

    private fun getAggregationData(): MutableList<AggregationVo> {
        // Maps each iosReportException entry to an AggregationVo of its name and message, in
        // order.
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3545, arrayOf(), List::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as MutableList<AggregationVo>
        }
        val result = mutableListOf<AggregationVo>()
        reportDto?.exceptionInfo?.iosReportException?.forEach { it ->
            result.add(AggregationVo(it.name, it.message))
        }
        return result
    }

    @SuppressLint("SetTextI18n")
    fun setReportData(report: IosReportDto?, pending: Boolean, forceData: String) {
        // Stores the report and forceData, then fills the header rows. A question icon with its
        // tip listener is shown for model, capacity and color only when that item has a message.
        // The method then sets the detail button, the IMEI and serial-number labels, the base
        // grid, the check result, the summary row and the exception list.
        if (PatchProxy.proxy(arrayOf(report, (if (pending) 1 else 0).toByte(), forceData), this, changeQuickRedirect, false, 3533, arrayOf(IosReportDto::class.java, Boolean::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            return
        }
        reportDto = report
        this.forceData = forceData
        binding.topInfo.tvReportNo.text = reportDto?.phoneReportId
        binding.quotationView.setInstallVisible(false)
        // The trailing space is part of the displayed model text.
        binding.topInfo.tvModel.text = "${reportDto?.mobelItem?.value} "
        if (!ServiceLocator.textUtil.isEmpty(reportDto?.mobelItem?.message, true)) {
            binding.topInfo.ivModelQuestion.visibility = View.VISIBLE
            binding.topInfo.ivModelQuestion.setOnClickListener(ModelReportTipClickListener(this))
        } else {
            binding.topInfo.ivModelQuestion.visibility = View.GONE
        }

        binding.topInfo.tvCapacity.text = reportDto?.romItem?.value
        if (!ServiceLocator.textUtil.isEmpty(reportDto?.romItem?.message, true)) {
            binding.topInfo.ivCapacityQuestion.visibility = View.VISIBLE
            binding.topInfo.ivCapacityQuestion.setOnClickListener(ReportTipClickListener(this))
        } else {
            binding.topInfo.ivCapacityQuestion.visibility = View.GONE
        }
        // Tapping the bottom price area posts a new CheckPhotoVo on the event bus.
        binding.bottomInfo.priceAllLayout.setOnClickListener {
            EventBusUtils.post(CheckPhotoVo())
        }

        binding.topInfo.tvPhoneColor.text = reportDto?.colorItem?.value
        if (!ServiceLocator.textUtil.isEmpty(reportDto?.colorItem?.message, true)) {
            binding.topInfo.ivPhoneColorQuestion.visibility = View.VISIBLE
            binding.topInfo.ivPhoneColorQuestion.setOnClickListener(ColorMessageClick(this))
        } else {
            binding.topInfo.ivPhoneColorQuestion.visibility = View.GONE
        }
        // The detail button is shown only for reports that are not pending.
        setReportDetailShow(!pending)
        if (reportDto?.baseInfoB != null && reportDto?.baseInfoS != null) {
            // Appends baseInfoB into baseInfoS in place, so calling again with the same dto
            // appends B's items once more.
            reportDto?.baseInfoS!!.addAll(reportDto?.baseInfoB!!)
        }
        binding.topInfo.tvImei.text = "IMEI号：${getIMEINum()}"
        binding.topInfo.tvSn.text = "序列号：${getSNNum()}"
        // IMEI and serial number already appear as header labels, so those rows are left out of
        // the grid.
        reportDto?.baseInfoL?.let {
            val listData = mutableListOf<IosReportItem>()
            it.forEach { data ->
                if (data.name != "IMEI" && data.name != "序列号") {
                    listData.add(data)
                }
            }
            baseInfoAdapter?.setItems(listData)
        }
        // Both grids show their values only when pending is true, which is the opposite of the
        // detail button.
        baseInfoAdapter?.valueVisible = pending
        baseInfoBAdapter?.valueVisible = pending
        setCheckResult(reportDto?.testResultItem)


        aggregationAdapter?.setItems(reportDto?.exceptionInfo?.iosReportException)

        var temp: MutableList<IosReportExceptionItem>? = null
        // Keeps only groups with at least one exceptionItem; sizes [2, 0, 1] keep two groups. When
        // exceptionList is null, temp stays null and the adapter keeps its previous data.
        reportDto?.exceptionInfo?.exceptionList?.let { exceptionList ->
            val dataFilter = mutableListOf<IosReportExceptionItem>()
            exceptionList.forEach {
                if (ServiceLocator.listUtil.getSize(it.exceptionItem) > 0) {
                    dataFilter.add(it)
                }
            }
            temp = dataFilter
        }
        temp?.apply {
            // Copied into a new ArrayList before handing it to the adapter.
            aggregationErrorInfoAdapter?.setDatas(ArrayList(this))
        }
    }

    fun setReportDetailShow(show: Boolean) {
        // Toggles only the action button: VISIBLE when true, GONE when false.
        if (PatchProxy.proxy(arrayOf((if (show) 1 else 0).toByte()), this, changeQuickRedirect, false, 3544, arrayOf(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (show) {
            binding.actionButton.visibility = View.VISIBLE
        } else {
            binding.actionButton.visibility = View.GONE
        }
    }

    // 设置计算的参考报价
    fun setCalPrice(ratePrice: String) {
        // An empty string shows the "no quotation" placeholder; any other text is shown as given.
        if (PatchProxy.proxy(arrayOf(ratePrice), this, changeQuickRedirect, false, 3557, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (ratePrice.isEmpty()) {
            binding.bottomInfo.priceText.text = "暂无报价"
        } else {
            binding.bottomInfo.priceText.text = ratePrice
        }

    }

    fun getGrade(): String? {
        // Returns null unless the patch proxy supplies a result.
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3558, arrayOf(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String?
        }
        return null
    }

    // 绑定型号信息
    fun bindModelInfo(model: CheckPriceVo, modelName: String) {
        // Stores the model and switches the bottom block from loading to the price layout. When
        // flagA or flagB is set, it shows the placeholder price and hides the price document text.
        // Otherwise it shows the price description and the model's reference price, or "--" when
        // isEmptyOrZero rejects that price. A null label becomes "" in both SKU text views.
        if (PatchProxy.proxy(arrayOf(model, modelName), this, changeQuickRedirect, false, 3550, arrayOf(CheckPriceVo::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        selectedModel = model
        if (ServiceRegistry.getJsonHelper().isEmpty(null, true)) {
            binding.topInfo.tvEnquiryNo.visibility = View.GONE
        } else {
            binding.topInfo.tvEnquiryNo.visibility = View.VISIBLE
            binding.topInfo.tvEnquiryNo.text = "发布结果码：" + null
        }

        binding.bottomInfo.priceParentLayout.visibility = View.GONE
        binding.bottomInfo.priceProgress.visibility = View.GONE
        binding.bottomInfo.priceLayout.visibility = View.VISIBLE
        binding.bottomInfo.bottomDescText.visibility = View.GONE
        binding.bottomInfo.brandNameText.text = modelName
        if (FeatureFlags.flagA || FeatureFlags.flagB) {
            binding.bottomInfo.priceText.text = "暂无报价"
            binding.bottomInfo.priceDocText.visibility = View.GONE
        } else {
            binding.exceptionLogo.visibility = View.GONE
            binding.bottomInfo.bottomDescText.visibility = View.VISIBLE
            binding.bottomInfo.bottomDescText.text = ServiceRegistry.getActivityResources().getString(R.string.price_desc)
            if (!ServiceLocator.textUtil.isEmptyOrZero(model.totalPriceInfo.referencePrice, true)) {
                binding.bottomInfo.priceText.text = model.totalPriceInfo.referencePrice
            } else {
                binding.bottomInfo.priceText.text = "--"
            }

        }

        binding.topInfo.tvSku.visibility = View.VISIBLE
        binding.topInfo.tvSku.text = model.label ?: ""
        binding.bottomInfo.skuInfoText.text = model.label ?: ""
        binding.bottomInfo.priceTipsText.visibility = View.VISIBLE
    }


    fun setResidueCount(count: Int) {
        // Any count of zero or below is shown as 0; for example, -3 displays the free-count text
        // with 0.
        if (PatchProxy.proxy(arrayOf(count), this, changeQuickRedirect, false, 3552, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (count > 0) {
            binding.tipText.text = ServiceRegistry.getActivityResources().getFormatString(R.string.free_count_residue, count)
        } else {
            binding.tipText.text = ServiceRegistry.getActivityResources().getFormatString(R.string.free_count_residue, 0)
        }

    }


    private fun showQrCodeDialog() {

        // Shows nothing until setReportData has set forceData.
        if (forceData == null) return
        // The dialog shows the current report number, ignores outside touches, draws a background
        // mask with window background color 0, and uses a callback that takes no action.
        DialogBuilder.newInstance().apply {
            tag = "qrCodeDialog"
            content = AlertContentParams<Any>().apply {
                content = binding.topInfo.tvReportNo.text.toString()
            }
            layoutParams = AlertLayoutParams().apply {
                canceledOnTouchOutside = false
                needBackgroundMask = true
                windowBgColor = 0
            }
            callback = NoOpDialogCallback()
        }.show((ServiceLocator.appContext.getCurrentActivity() as BaseActivity).supportFragmentManager)
    }


    /**
     * The companion holds shared state for every instance.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The action name traced when a logged-in user taps the get-price text.
         */
        val ACTION_IOS_CLICK_PRICE = "action_ios_click_price"

        /**
         * Opens a fixed web page through UrlRouter, using the context from the activity resources.
         */
        private fun onPriceLinkClick(view: View) {
            UrlRouter.build("https://m.market.example/activity/magic/page/index.html?magicplatform=common&needNewWebview=1")
                .navigate(ServiceRegistry.getActivityResources().getContext())
        }
    }
}
