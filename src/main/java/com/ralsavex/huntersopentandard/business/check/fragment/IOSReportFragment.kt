/*
 * Shows a phone inspection report parsed from a JSON route argument and keeps it current through
 * event-bus messages and server calls. onCreateView inflates the layout, registers with the bus,
 * binds the views and click listeners, parses the report, and then asks the server how many report
 * requests remain. The bus handlers and the network callbacks all write to the same
 * IPhoneReportInfoView, so that view must be bound before any of them runs. Requests go through
 * CheckApi with JSON string bodies built from fixed channel values. Bus registration is undone
 * only in onDestroy.
 */
package com.ralsavex.huntersopentandard.business.check.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.base.StandardBaseFragment
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportInfoView
import com.ralsavex.huntersopentandard.business.check.viewmodel.ReportDataViewModel
import com.ralsavex.huntersopentandard.business.check.vo.FunctionInfoVo
import com.ralsavex.huntersopentandard.business.check.vo.IosReportDto
import com.ralsavex.huntersopentandard.business.check.vo.UpDoorBPVo
import com.ralsavex.huntertools.QualityInspectionTools
import com.ralsavex.huntertools.listener.InstallAppListener
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.image.ZZImageView
import com.ralsavex.zzrouter.annotation.RouteParam
import app.login.LoginManager
import f.k.f.t.a.model.CheckAddressVo
import f.k.f.t.a.model.CheckConfigVo
import f.k.f.t.a.model.CheckDetailVo
import f.k.f.t.a.model.CheckFlagVo
import f.k.f.t.a.model.CheckImeiVo
import f.k.f.t.a.model.CheckPhotoVo
import f.k.f.t.a.model.CheckPriceVo
import f.k.f.t.a.model.CheckRemarkVo
import f.k.f.t.a.model.CheckSkuVo
import f.k.f.t.a.model.CheckStatusVo
import app.check.callback.IOSReportClickListener
import app.check.callback.IosPriceDescCallback
import app.check.callback.IosReportInfoCallback
import app.check.callback.IosReportScanClickListener
import app.check.api.CheckApi
import app.check.util.ReportResultCache
import app.check.listener.ReportResultListener
import app.event.EventBusUtils
import app.network.call.NetworkHolder
import app.info.locator.ServiceLocator
import app.toast.ToastBuilder
import app.toast.ToastStyle
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@RouteParam
@NBSInstrumented
class IOSReportFragment : StandardBaseFragment() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var mRootView: View
    private lateinit var mIvBack: ZZImageView
    private lateinit var mIvScan: ZZImageView

    private lateinit var mTitleView: ZZTextView
    /**
     * Report view that the bus handlers and the remaining-count callback update; it is lateinit
     * and usable only after initView has run inside onCreateView.
     */
    lateinit var mRlReportDetail: IPhoneReportInfoView
    /**
     * Stays null until initData parses mReportData; while it is null, or has no phoneReportId,
     * loadReport sends nothing.
     */
    private var reportDto: IosReportDto? = null
    /**
     * Filled from the route parameter "reportData"; if the store check treats it as empty,
     * initData sets only the title.
     */
    @RouteParam(name = "reportData")
    private var mReportData = ""
    /**
     * Filled from the route parameter "report_force_data" and handed to the report view as the
     * third argument of setReportData.
     */
    @RouteParam(name = "report_force_data")
    private var mForceData = ""
    internal var extraText = ""
    /**
     * Set from mobelItem.value with a nullable toString, so a missing item or value leaves the
     * text "null" here; it is then passed to bindModelInfo with each CheckPriceVo.
     */
    internal var mobileValue: String = ""
    /**
     * Emptied by clearViewCache, which onDestroyView calls.
     */
    private val viewCache10 = mutableMapOf<Int, View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the layout is not attached here; the returned view becomes
        // the fragment's view.
        mRootView = inflater.inflate(R.layout.fragment_ios_report, null)
        EventBusUtils.register(this)
        // initView must run first because initListener, initData and the count callbacks all use
        // the lateinit views it assigns.
        initView()
        initListener()
        initData()
        // Passing false only refreshes the remaining-count display; it never starts a forced
        // report.
        queryResidueCount(false)
        return mRootView
    }

    private fun initData() {
        mTitleView.text = "验机报告"
        if (ServiceLocator.store.isEmpty(mReportData, true))  {
            return
        }
        // Gson throws on malformed JSON, and nothing here catches it, so bad route data fails
        // during view creation.
        reportDto = Gson().fromJson(mReportData, IosReportDto::class.java)
        mRlReportDetail.setReportData(reportDto, false, mForceData)
        mobileValue = reportDto?.mobelItem?.value.toString()
        // loadReport checks login again, so this check only avoids an extra call.
        if (LoginManager.getInstance().isLogin()) {
            loadReport()
        }
    }

    private fun initListener() {
        // Both listeners receive the fragment itself.
        mIvBack.setOnClickListener(IOSReportClickListener(this))
        mIvScan.setOnClickListener(IosReportScanClickListener(this))
    }

    private fun initView() {
        mTitleView = mRootView.findViewById<ZZTextView>(R.id.tv_head_bar_title)
        val topLayout = mRootView.findViewById<ConstraintLayout>(R.id.layout_head_bar)
        mIvBack = mRootView.findViewById<ZZImageView>(R.id.img_head_bar_left)
        mIvScan = mRootView.findViewById<ZZImageView>(R.id.iv_right)
        mRlReportDetail = mRootView.findViewById<IPhoneReportInfoView>(R.id.rl_report_detail)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckConfigVo) {
    }

    /**
     * A status event re-fetches the business report for the current reportDto.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckStatusVo) {
        loadReport()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckDetailVo) {
        val updoorList = arrayListOf<UpDoorBPVo>()
        // Copies the view's updoor map values into a local list in the map's iteration order.
        mRlReportDetail.getUpdoorMap().entries.forEach { entry: Map.Entry<Int, UpDoorBPVo> ->
            var key = entry.key
            updoorList.add(entry.value)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckPriceVo?) {
        event?.let {
            mRlReportDetail.bindModelInfo(event, mobileValue)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckPhotoVo) {
        // An exception thrown while building the service or enqueueing the call is caught and
        // dropped, so the handler cannot crash the main thread.
        try {
            NetworkHolder.retrofitClient.retrofit.create(CheckApi::class.java)
                .getPriceDesc().enqueue(IosPriceDescCallback(this))
        } catch (ex: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckImeiVo) {
        // An IMEI event moves the report view into its price-failed state.
        mRlReportDetail.getPriceFailed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckAddressVo) {
        // An address event asks the report view to show its price view.
        mRlReportDetail.showPriceView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckSkuVo) {
        // If the fragment has no context, for example after detaching, the event is ignored and no
        // busy state is set.
        context?.also {ctx->
            val hostActivity = mActivity
            // The busy overlay appears only when the host is a BaseActivity; the failure and
            // success callbacks both call setBusy(false), and the auth callbacks leave it
            // unchanged.
            if (hostActivity is BaseActivity) {
                hostActivity.setOnBusyWithString(true, "安装中，请稍等")
            }
            // Installs the package file "hunter_fun.ipa"; the failure toast appends the listener's
            // message.
            QualityInspectionTools.installIOSApp(ctx, "hunter_fun.ipa", object : InstallAppListener{
                override fun onAuthFailed(message: String?) {
                }

                override fun onAuthComplete(message: String?) {
                }

                override fun onInstallFailed(message: String?) {
                    setBusy(false)
                    ToastBuilder.make( "安装失败，请确认插线信任完成～$message", ToastStyle.ERROR).show()
                }

                override fun onInstallSuccess(message: String?) {
                    setBusy(false)
                    ToastBuilder.make( "安装成功～", ToastStyle.SUCCESS).show()
                }

            })

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckFlagVo) {
        // The flag's enabled value becomes forceReport: true may start a forced report, false only
        // updates the count.
        queryResidueCount(event.enabled)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckRemarkVo?) {
        "event:${event?.text}"
        // A null event ends here; empty text shows the parse-failure toast; any other text is
        // parsed as FunctionInfoVo.
        if (event == null) {
            return
        }
        if (event.text.isNullOrEmpty()) {
            ToastBuilder.make( "解析失败，请重新扫码", ToastStyle.ERROR).show()
        } else {
            try {
                val functionInfoVo = event?.run {
                    Gson().fromJson(event.text, FunctionInfoVo::class.java)
                }
                functionInfoVo?.let {
                    // The shared ReportResultCache is filled before renderSkuOptions is called.
                    ReportResultCache.getInstance().parseFunctionInfo(it)
                    mRlReportDetail.renderSkuOptions()
                }

            } catch (ex: Exception) {
                // A JSON or cache error shows the same toast as empty text, so the user is asked
                // to scan again either way.
                ToastBuilder.make( "解析失败，请重新扫码", ToastStyle.ERROR).show()
                ex.printStackTrace()
            }
        }
    }

    /**
     * Sends a request only when the user is logged in and reportDto has a phoneReportId. Only
     * reportId varies; for id "A1" the body is
     * {"reportId":"A1","reportType":"RELEASE","skuType":"PG10","channel":"hunter_open"}, and
     * IosReportInfoCallback receives the fragment.
     */
    private fun loadReport() {
        if (LoginManager.getInstance().isLogin()) {
            reportDto?.phoneReportId?.let { reportId ->
                val json = JSONObject().apply {
                    put("reportId", reportId)
                    put("reportType", "RELEASE")
                    put("skuType", "PG10")
                    put("channel", "hunter_open")
                }
                NetworkHolder.retrofitClient.createService(CheckApi::class.java)
                    .getBusinessReport(json.toString())
                    .enqueue(IosReportInfoCallback(this))
            }
        }
    }

    /**
     * Asks for the user's remaining iOS request count. With forceReport false, the count is simply
     * shown. With forceReport true, a count of 3 starts a forced report and a count of 0 shows the
     * used-up toast. A null result changes nothing, pendingFlag included.
     */
    private fun queryResidueCount(forceReport: Boolean) {
        val json = JSONObject().apply {
            put("uid", LoginManager.getInstance().getUid())
            put("systemType", "IOS")
            put("channel", "hunter_open")
        }
        NetworkHolder.retrofitClient.createService(CheckApi::class.java)
            .getRemainRequestCount(json.toString())
            .enqueue(object : ZZCallback<Int>(){
                // Network errors and server failures both clear pendingFlag; onFail shows the
                // server's message when it is present.
                override fun onError(throwable: Throwable) {
                    mRlReportDetail.pendingFlag = false
                    ToastBuilder.make("网络错误，请稍后重试", ToastStyle.NOTICE).show()
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    mRlReportDetail.pendingFlag = false
                    val tips = if (errMsg.isNullOrEmpty()) "网络错误，请稍后重试" else errMsg
                    ToastBuilder.make(tips, ToastStyle.NOTICE).show()
                }

                override fun onSuccess(result: Int?) {
                    val remainCount = result as Int?
                    remainCount?.also {
                        if (forceReport) {
                            //可以强制提交
                            if (it > 0) {
                                // mark the list as loading and request the report with the force data
                                val reportView = mRlReportDetail
                                // Without force data on the view nothing happens in this branch,
                                // and pendingFlag keeps its current value.
                                val forceData = reportView.forceData
                                if (forceData != null) {
                                    val adapter = reportView.baseInfoAdapter
                                    if (adapter != null) {
                                        // The adapter is told to show values and redraw before the
                                        // forced request starts.
                                        adapter.valueVisible = true
                                    }
                                    adapter?.notifyDataSetChanged()
                                    val applicationContext = reportView.context.applicationContext
                                    // An empty or missing phoneReportId is sent as the empty
                                    // string.
                                    val reportId = if (reportView.reportDto?.phoneReportId.isNullOrEmpty()) {
                                        ""
                                    } else {
                                        reportView.reportDto?.phoneReportId.toString()
                                    }
                                    // Uses the application context, and a ReportResultListener
                                    // built from the report view and the same force data receives
                                    // the result.
                                    QualityInspectionTools.getReportWithForceData(forceData, applicationContext,
                                        reportId, ReportResultListener(reportView, forceData))
                                }
                            } else {
                                // Reached for any count of zero or less; the display is set to 0
                                // and pendingFlag is cleared.
                                mRlReportDetail.setResidueCount(0)
                                ToastBuilder.make("您的免费次数已经用完～", ToastStyle.NOTICE).show()
                                mRlReportDetail.pendingFlag = false
                            }
                        } else {
                            mRlReportDetail.pendingFlag = false
                            mRlReportDetail.setResidueCount(it)
                        }
                    }
                }

            })
    }

    /**
     * Clears the per-view cache so no views outlive the destroyed layout.
     */
    override fun clearViewCache() {
        viewCache10.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreateView.
        EventBusUtils.unregister(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ReportDataViewModel is scoped to this fragment and created with NewInstanceFactory.
        val viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(ReportDataViewModel::class.java)
    }

}
