/*
 * Shows an iPhone inspection report inside a RelativeLayout: the constructor inflates the layout,
 * wires the binding, click listeners and four RecyclerViews, and setReportData then fills them
 * from one IosReportDto. setReportData keeps the DTO in reportData, and the private helpers and
 * click listeners read it from there, so it must be called before any of them can return report
 * values. The imeiChecked flag is read by updateImeiCheckState, which sets the hide icon and
 * passes the flag to the base-info and check-result adapters; setReportData calls it last.
 */
package com.ralsavex.huntersopentandard.business.check.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.check.adapter.AggregationAdapter
import com.ralsavex.huntersopentandard.business.check.adapter.AggregationErrorInfoAdapter
import com.ralsavex.huntersopentandard.business.check.adapter.BaseInfoAdapter
import com.ralsavex.huntersopentandard.business.check.adapter.CheckResultAdapter
import com.ralsavex.huntersopentandard.business.check.vo.IosReportDto
import com.ralsavex.huntersopentandard.business.check.vo.IosReportItem
import com.ralsavex.huntersopentandard.databinding.LayoutIphoneReportDetailViewBinding
import app.check.util.ReportColors
import app.check.listener.CopySerialNumberClickListener
import app.check.listener.CopyTextClickListener
import app.check.listener.ColorMessageCopyListener
import app.check.listener.ExceptionListCallback
import app.check.listener.ImeiCopyClick
import app.check.listener.MobileMessageCopyListener
import app.check.listener.ReportDetailQrClick
import app.check.listener.RomMessageCopyListener
import app.check.listener.ToggleDetailClickListener
import app.info.locator.ServiceLocator
import app.base.prefs.ServiceRegistry

class IPhoneReportDetailView : RelativeLayout {
    /**
     * Assigned once in the constructor from views that all had to be found; the listeners get this
     * view and can reach the binding through it.
     */
    internal var binding: LayoutIphoneReportDetailViewBinding
    /**
     * Created on first use, which is in the constructor, where it becomes the adapter of
     * rlAggregationDetail.
     */
    private val checkResultAdapter by lazy { CheckResultAdapter(context) }
    private var baseInfoAdapter: BaseInfoAdapter? = null
    private var aggregationAdapter: AggregationAdapter? = null
    private val aggregationErrorInfoAdapter by lazy {
        AggregationErrorInfoAdapter()
    }

    /**
     * Stays null until setReportData runs, so getIMEINum and getSNNum return an empty string
     * before then.
     */
    internal var reportData: IosReportDto? = null
    var imeiChecked = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The inflated layout is attached to this view, and the returned root is what the lookups
        // below search.
        val root = View.inflate(context, R.layout.layout_iphone_report_detail_view, this)
        // 布局中缺少必需的控件时直接抛出异常
        fun <T : View> required(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )
        // Arguments are positional, so their order has to match the binding constructor's
        // parameter list; a missing ID fails here with its resource name instead of failing later
        // on first use.
        binding = LayoutIphoneReportDetailViewBinding(
            root as RelativeLayout,
            required(R.id.btn_report_detail),
            required(R.id.fl_layout),
            required(R.id.fm_info),
            required(R.id.iv_capacity_question),
            required(R.id.iv_copy_report_no),
            required(R.id.iv_fushikang),
            required(R.id.iv_fushikang_logo),
            required(R.id.iv_hide),
            required(R.id.iv_model_question),
            required(R.id.iv_phone_color_question),
            required(R.id.iv_qrcode),
            required(R.id.ll_model_info),
            required(R.id.ll_report_no),
            required(R.id.lly_compare),
            required(R.id.lly_hide_imei),
            required(R.id.rl_aggregation),
            required(R.id.rl_aggregation_detail),
            required(R.id.rl_aggregation_err_info),
            required(R.id.rl_base_info),
            required(R.id.rl_check_result),
            required(R.id.rl_info),
            required(R.id.tv_capacity),
            required(R.id.tv_check_result_des),
            required(R.id.tv_check_result_val),
            required(R.id.tv_imei),
            required(R.id.tv_model),
            required(R.id.tv_phone_color),
            required(R.id.tv_report_no),
            required(R.id.tv_result_tips),
            required(R.id.tv_sn),
            required(R.id.tv_test_time)
        )
        // The click listener is still attached below, but a view with GONE visibility receives no
        // clicks until something makes it visible.
        binding.ivQrcode.visibility = View.GONE
        binding.ivCopyReportNo.setOnClickListener(CopyTextClickListener(this))
        binding.tvImei.setOnClickListener(ImeiCopyClick(this))
        binding.tvSn.setOnClickListener(CopySerialNumberClickListener(this))
        binding.ivQrcode.setOnClickListener(ReportDetailQrClick(this))
        binding.llyHideImei.setOnClickListener(ToggleDetailClickListener(this))

        binding.ivFushikang.alpha = 0.5f

        // Two columns that fill vertically, so the base info items lay out in pairs per row.
        binding.rlBaseInfo.layoutManager =
            GridLayoutManager(ServiceLocator.appUtil.getContext(), 2, RecyclerView.VERTICAL, false)
        baseInfoAdapter = BaseInfoAdapter()
        binding.rlBaseInfo.adapter = baseInfoAdapter

        // Exception groups scroll sideways in one row, and the adapter reports back to this view
        // through ExceptionListCallback.
        binding.rlAggregation.layoutManager =
            LinearLayoutManager(ServiceLocator.appUtil.getContext(), RecyclerView.HORIZONTAL, false)
        aggregationAdapter = AggregationAdapter()
        binding.rlAggregation.adapter = aggregationAdapter
        aggregationAdapter?.listener = ExceptionListCallback(this)

        binding.rlAggregationErrInfo.layoutManager = LinearLayoutManager(ServiceLocator.appUtil.getContext())
        binding.rlAggregationErrInfo.adapter = aggregationErrorInfoAdapter
        binding.rlAggregationDetail.layoutManager = LinearLayoutManager(ServiceLocator.appUtil.getContext())
        binding.rlAggregationDetail.adapter = checkResultAdapter
    }

    /**
     * Scans baseInfoL in order and returns the value of the first item named exactly "IMEI". It
     * returns "" when there is no data, no list or no match.
     */
    private fun getIMEINum(): String {
        reportData?.baseInfoL?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val iosReportItem = iterator.next()
                if (iosReportItem.name.equals("IMEI")) return iosReportItem.value
            }
        }
        return ""
    }

    /**
     * Same scan as getIMEINum, but it matches the item named "序列号". With no data or no match the
     * text shown after the prefix is empty.
     */
    private fun getSNNum(): String {
        reportData?.baseInfoL?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val iosReportItem = iterator.next()
                if (iosReportItem.name.equals("序列号")) return iosReportItem.value
            }
        }
        return ""
    }

    @SuppressLint("SetTextI18n")
    fun setReportData(data: IosReportDto) {
        // Stored first because getIMEINum, getSNNum and the copy listeners read from reportData
        // and not from the parameter.
        this.reportData = data;
        binding.tvReportNo.text = data.phoneReportId
        binding.tvImei.text = "IMEI号：" + getIMEINum()
        binding.tvSn.text = "序列号：" + getSNNum()
        // Each question icon is shown only when its item has a non-empty message, and only then
        // does it get a copy listener; otherwise it is hidden.
        binding.tvModel.text = reportData?.mobelItem?.value + " "
        if (!ServiceLocator.stringUtil
                .isEmpty(reportData?.mobelItem?.message, true)
        ) {
            binding.ivModelQuestion.visibility = View.VISIBLE
            binding.ivModelQuestion.setOnClickListener(MobileMessageCopyListener(this))
        } else {
            binding.ivModelQuestion.visibility = View.GONE
        }


        binding.tvCapacity.text = reportData?.romItem?.value
        if (!ServiceLocator.stringUtil
                .isEmpty(reportData?.romItem?.message, true)
        ) {
            binding.ivCapacityQuestion.visibility = View.VISIBLE
            binding.ivCapacityQuestion.setOnClickListener(RomMessageCopyListener(this))
        } else {
            binding.ivCapacityQuestion.visibility = View.GONE
        }

        binding.tvPhoneColor.text = reportData?.colorItem?.value
        if (!ServiceLocator.stringUtil
                .isEmpty(reportData?.colorItem?.message, true)
        ) {
            binding.ivPhoneColorQuestion.visibility = View.VISIBLE
            binding.ivPhoneColorQuestion.setOnClickListener(
                ColorMessageCopyListener(this)
            )
        } else {
            binding.ivPhoneColorQuestion.visibility = View.GONE
        }
        baseInfoAdapter?.setItems(reportData?.baseInfoL)
        // Set after every new list, so the base info values start in the hidden state each time a
        // report is loaded.
        baseInfoAdapter?.valueVisible = false
        aggregationAdapter?.setItems(reportData?.exceptionInfo?.iosReportException)
        // Decided before the header row is inserted below. An empty but non-null checkItem
        // therefore stays hidden, even though the adapter then gets a one-row list holding only
        // the header.
        binding.rlAggregationDetail.visibility =
            if (ServiceRegistry.getCollectionUtils().isEmptyCollection(reportData?.checkItem)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        reportData?.checkItem?.let {
            // 表头行
            val item = IosReportItem()
            item.isTitle = true
            item.value = "检测项目"
            item.factoryValue = "原厂值"
            item.loadValue = "读取值"
            item.result = "检测结果"
            reportData?.checkItem?.add(0, item)
            checkResultAdapter.setItems(reportData?.checkItem)
        }
        binding.tvTestTime.text = "检测时间：" + (reportData?.testTime)
        setCheckResult(data.testResultItem)
        // 去除异常项为空的errInfo
        val errItems = reportData?.exceptionInfo?.exceptionList?.filter {
            ServiceLocator.listUtil.getSize(it.exceptionItem) > 0
        }
        errItems?.let {
            aggregationErrorInfoAdapter.setDatas(ArrayList(errItems))
        }
        // Runs last so that the adapters, which have just received new lists, get the current
        // imeiChecked flag again.
        updateImeiCheckState()
    }

    /**
     * A null item hides the whole result block. Otherwise the tips line appears only when the
     * message is non-empty, coloured by the item's status, and the value text is coloured from the
     * whole item.
     */
    private fun setCheckResult(item: IosReportItem?) {
        binding.rlCheckResult.visibility = if (item == null) View.GONE else View.VISIBLE
        item?.let {
            if (!ServiceLocator.stringUtil
                    .isEmpty(item.message, true)
            ) {
                binding.tvResultTips.setTextColor(ReportColors.textColor(item.status))
                binding.tvResultTips.visibility = View.VISIBLE
                binding.tvResultTips.text = item.message
            } else {
                binding.tvResultTips.visibility = View.GONE
            }
            binding.tvCheckResultVal.setTextColor(ReportColors.statusColor(item))
            binding.tvCheckResultDes.text = item.name
            binding.tvCheckResultVal.text = item.value
        }
    }

    /**
     * Public, so callers that change imeiChecked can call it again. The flag picks the icon
     * drawable and is passed to the two adapters under the keys "SN" and "INSPECTIONSN".
     */
    fun updateImeiCheckState() {
        if (imeiChecked) {
            binding.ivHide.setBackgroundResource(R.drawable.ic_imei_checked)
        } else {
            binding.ivHide.setBackgroundResource(R.drawable.ic_imei_uncheck)
        }
        baseInfoAdapter?.setShowAs("SN", imeiChecked)
        checkResultAdapter.setShowAs("INSPECTIONSN", imeiChecked)
    }

    private fun setBaseInfoB(baseInfoB: List<IosReportItem?>?) {
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
