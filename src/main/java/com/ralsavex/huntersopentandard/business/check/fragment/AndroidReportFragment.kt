/*
 * Shows a device inspection report. The report arrives as a JSON route parameter, is parsed with
 * Gson into checkResult, and is written into the header views, a QR code and the item list. Prices
 * arrive later through EventBus events handled on the main thread: a status event with a logged-in
 * user calls getPriceMessage for the report id, an address event shows the loading state, and a
 * price event hides it again and shows the reference price. onCreateView registers with EventBus
 * and runs initRecycler, initView, initEvent and initData in that order, and onDestroy
 * unregisters. Most methods first ask PatchProxy whether a patch handles the call and, if so,
 * return early or return the patch's result.
 */
package com.ralsavex.huntersopentandard.business.check.fragment

import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.huntersopentandard.business.check.vo.BusinessReportVo
import lib.common.util.helper.AppHelper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.base.StandardBaseFragment
import com.ralsavex.huntersopentandard.business.check.adapter.AndroidReportAdapter
import com.ralsavex.huntersopentandard.business.check.view.IPhoneQuotationView
import com.ralsavex.huntersopentandard.business.check.vo.CheckItems
import com.ralsavex.huntertools.vo.ColorItem
import com.ralsavex.huntersopentandard.business.check.vo.ImeiCheckResultVo
import com.ralsavex.huntersopentandard.business.check.vo.MobelItem
import com.ralsavex.huntertools.vo.RomItem
import com.ralsavex.huntersopentandard.business.check.vo.UpDoorBPVo
import com.ralsavex.huntersopentandard.databinding.FragmentAndroidReportBinding
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.image.ZZImageView
import com.ralsavex.zzrouter.annotation.RouteParam
import app.login.LoginManager
import app.check.callback.AndroidReportClickListener
import app.check.callback.AndroidReportCopyClickListener
import app.check.callback.AndroidReportQrClickListener
import app.check.callback.PriceClickListener
import app.check.callback.ReportCloseClickListener
import app.check.callback.ReportMappingCallback
import app.check.callback.ReportNumCopyClickListener
import app.check.callback.ReportRequestClickListener
import app.check.api.CheckApi
import f.k.f.t.a.model.CheckAddressVo
import f.k.f.t.a.model.CheckDetailVo
import f.k.f.t.a.model.CheckPriceVo
import f.k.f.t.a.model.CheckStatusVo
import app.check.util.QrCodeGenerator
import app.event.EventBusUtils
import app.info.locator.ServiceLocator
import app.network.call.NetworkHolder
import app.base.prefs.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * NBSInstrumented marks the class for the NBS agent, which matches the NBSFragmentSession and
 * NBSTraceEngine calls in the lifecycle methods below.
 */
@NBSInstrumented
@RouteParam
public class AndroidReportFragment : StandardBaseFragment() {
    // 根布局
    private lateinit var rootView: View

    // 验机数据
    var checkResult: ImeiCheckResultVo? = null

    // 价格
    private var priceResult: CheckPriceVo? = null
    /**
     * Found in initView. initData turns off its install part, and the CheckDetailVo handler reads
     * its up-door map, so both need initView to have run first.
     */
    internal lateinit var quotationView: IPhoneQuotationView
    private lateinit var titleView: ZZTextView
    private lateinit var priceView: TextView
    private lateinit var backIcon: ZZImageView
    private lateinit var qrcodeIcon: ImageView
    private lateinit var priceLayout: LinearLayout
    private lateinit var priceParentLayout: LinearLayout
    private lateinit var enquiryNoLayout: LinearLayout
    private lateinit var priceTipsView: TextView

    // 报告详情上面的三条数据 phoneInfo（机型 容量 颜色）报告编号 价格编号 验机时间
    private lateinit var phoneInfoView: TextView
    internal lateinit var reportNumView: TextView
    private lateinit var copyReportNoView: TextView
    internal lateinit var enquiryIdView: TextView
    private lateinit var copyEnquiryNoView: TextView
    private lateinit var checkTimeView: TextView


    // 询价按钮
    private lateinit var getPriceView: TextView

    // 询价加载中的icon
    private lateinit var priceProgressBar: ProgressBar

    internal var extraText2: String = ""
    internal var extraText: String = ""

    /**
     * initView casts its layout params to LinearLayout.LayoutParams, so that cast throws if the
     * layout places this view under any other parent type.
     */
    private lateinit var headBarLayout: ConstraintLayout

    // 底部说明文字
    private lateinit var bottomDescView: TextView

    private lateinit var detailRecycler: RecyclerView

    /**
     * Bound to the same rootView that initView searches with findViewById, so binding children and
     * the looked-up fields belong to one view tree.
     */
    internal lateinit var binding: FragmentAndroidReportBinding

    private lateinit var phoneColorQuestionIcon: ImageView

    /**
     * 原始报告信息。
     */
    @RouteParam(name = "reportData")
    private var mReportData: String? = ""


    /**
     * Built on first access only. getAdapter falls back to this instance, so the RecyclerView and
     * initData's setData share it unless a patch supplies another.
     */
    private val mAdapter by lazy {
        AndroidReportAdapter()
    }
    /**
     * Returns the patch's adapter when PatchProxy reports the call as supported, otherwise the
     * lazy mAdapter.
     */
    private fun getAdapter(): AndroidReportAdapter {
        PatchProxy.proxy(arrayOf<Any>(),
            this, changeQuickRedirect, false, 2787,
            arrayOf<Class<*>?>(), AndroidReportAdapter::class.java)
        .let {
            return if (it.isSupported) it.result as AndroidReportAdapter else mAdapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The begin call is matched by fragmentOnCreateViewEnd on both return paths, the patched
        // one and the normal one.
        NBSFragmentSession.fragmentOnCreateViewBegin(AndroidReportFragment::class.java.getName(), "com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment", container)

        // When a patch handles onCreateView, its view (possibly null) is returned and none of the
        // init steps, EventBus registration or binding below run, so rootView and binding stay
        // uninitialised.
        PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState), this,
            changeQuickRedirect, false, 2788, arrayOf<Class<*>?>(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            ), View::class.java
        )
            .let { results ->
                if (results.isSupported) {
                    val patchedView = results.result as View?
                    NBSFragmentSession.fragmentOnCreateViewEnd(AndroidReportFragment::class.java.getName(), "com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment")
                    return patchedView
                }
            }
        // Inflating with a null root means the layout's root params are not resolved against the
        // container and nothing is attached here; the fragment framework attaches the returned
        // view.
        rootView = inflater.inflate(R.layout.fragment_android_report, null)
        binding = FragmentAndroidReportBinding.bind(rootView)

        // Registration here is paired with the unregister call in onDestroy; event handlers touch
        // views, so they must not run before the init steps below complete, which holds because
        // this all runs synchronously on the main thread.
        EventBusUtils.register(this)

        // Order matters: initView assigns the lateinit views that initEvent and initData use, and
        // initData fills the adapter that initRecycler has already attached.
        initRecycler()
        initView()
        initEvent()
        initData()

        NBSFragmentSession.fragmentOnCreateViewEnd(AndroidReportFragment::class.java.getName(), "com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment")
        return rootView
    }

    override fun onDestroy() {
        PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 2800,
            arrayOf<Class<*>?>(), Void.TYPE
        ).isSupported.let {
            if (it) {
                return
            }
        }
        // Unregistering only after super.onDestroy means EventBus keeps delivering to this
        // fragment until the very end of its destroy step.
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    // 刷新回传的状态数据
    @Throws(JSONException::class)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckStatusVo?) {
        // A second PatchProxy check below guards the price request separately, so a patch can
        // block it without replacing the whole handler.
        PatchProxy.proxy(
            arrayOf<Any?>(event), this, changeQuickRedirect, false, 2794,
            arrayOf<Class<*>?>(CheckStatusVo::class.java), Void.TYPE
        ).isSupported.let {
            if (it) {
                return
            }
        }
        if (!PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 2791,
                arrayOf<Class<*>?>(), Void.TYPE
            ).isSupported && LoginManager.getInstance().isLogin
        ) {
            // No request is made before initData has parsed a report with a phoneReportId, for
            // example when reportData was empty.
            if (checkResult?.phoneReportId != null) {
                getPriceMessage(checkResult?.phoneReportId)
            }
        }
    }

    /**
     * 请求回来的报价信息
     *
     * @param checkPriceVo 询价信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(checkPriceVo: CheckPriceVo?) {
        // Handles price results. A null event still ends the loading state but leaves every price
        // text unchanged.
        PatchProxy.proxy(
            arrayOf<Any?>(checkPriceVo), this, changeQuickRedirect, false, 2792,
            arrayOf<Class<*>?>(CheckPriceVo::class.java), Void.TYPE
        ).isSupported.let {
            if (it) {
                return
            }
        }
        // Reverses what the CheckAddressVo handler sets: the progress bar hides and the price
        // layout shows, while the tips view stays visible in both states.
        priceProgressBar.visibility = View.GONE
        priceLayout.visibility = View.VISIBLE
        priceTipsView.visibility = View.VISIBLE
        binding.iosReportBottomBinding.bottomDescText.visibility = View.GONE
        if (checkPriceVo != null) {
            priceResult = checkPriceVo
            bottomDescView.visibility = View.GONE
            // 询价编号暂无来源，始终为空
            val uniqueNo: String? = null
            // Because uniqueNo is null here, the enquiry-number row is always hidden and
            // enquiryIdView is not written.
            if (AppHelper.getStringUtil().isEmpty(uniqueNo, true)) {
                enquiryNoLayout.visibility = View.GONE
            } else {
                enquiryNoLayout.visibility = View.VISIBLE
                enquiryIdView.text = uniqueNo
            }
            binding.priceLevelView.visibility = View.GONE
            binding.iosReportBottomBinding.bottomDescText.text = ServiceRegistry.getActivityResources().getString(R.string.price_desc)
            // A null totalPriceInfo or referencePrice gives an empty bottom price text, while
            // priceView below is left untouched in the null-info case.
            val promotionReferencePrice = checkPriceVo.totalPriceInfo?.referencePrice ?: ""
            binding.iosReportBottomBinding.priceText.text = promotionReferencePrice

            //销售规格
            binding.reportInfoTitleBinding.skuText.visibility = View.VISIBLE
            binding.reportInfoTitleBinding.skuText.text = checkPriceVo.label ?: ""
            val priceInfo = checkPriceVo.totalPriceInfo
            // Example: referencePrice "1200" shows "1200"; referencePrice null or "" shows the
            // no-quote text instead.
            if (priceInfo != null) {
                priceView.visibility = View.VISIBLE
                val priceString = priceInfo.referencePrice
                priceView.text = if (ServiceLocator.stringUtil.isNullOrEmpty(priceString, true)) "暂无报价" else priceInfo.referencePrice
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(checkDetailVo: CheckDetailVo?) {
        // Handles detail events. Whatever the event holds, the bottom price text ends as the
        // no-quote text.
        PatchProxy.proxy(
            arrayOf<Any?>(checkDetailVo),
            this,
            changeQuickRedirect,
            false,
            2793,
            arrayOf<Class<*>?>(
                CheckDetailVo::class.java
            ),
            Void.TYPE
        ).isSupported.let {
            if (it) {
                return
            }
        }

        // Copies every value of the quotation view's up-door map into a list in the map's
        // iteration order; the integer keys are read but not kept.
        val certainIdList: MutableList<UpDoorBPVo> = java.util.ArrayList()
        val iterator: Iterator<*> = quotationView.getUpdoorMap().entries.iterator()
        while (iterator.hasNext()) {
            // Unchecked cast: a map entry with another key or value type fails here with
            // ClassCastException.
            val entry = iterator.next() as MutableMap.MutableEntry<Int, UpDoorBPVo>
            val positionByQualityItem: Int = entry.key
            val tempItem: UpDoorBPVo = entry.value
            certainIdList.add(tempItem)
        }
        // 搜索品牌id
        var brandId = ""
        // Scans the report items for the key "BRAND", comparing case-sensitively. If several
        // match, the last one's name is kept; with no items, brandId stays empty.
        val list: List<CheckItems>? = checkResult?.checkItems
        if (list != null) {
            for (checkItem in list) {
                if (checkItem.key.equals("BRAND", ignoreCase = false)) {
                    brandId = checkItem.name.toString()
                }
            }
        }

        // Set directly on the binding, not through priceView, so only the bottom bar shows the
        // no-quote text.
        binding.iosReportBottomBinding.priceText.text = "暂无报价"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(checkAddressVo: CheckAddressVo?) {
        // Handles address events by switching the price area to its loading state until a
        // CheckPriceVo event arrives.
        PatchProxy.proxy(
            arrayOf<Any?>(checkAddressVo), this, changeQuickRedirect, false, 2798,
            arrayOf<Class<*>?>(CheckAddressVo::class.java), Void.TYPE
        ).isSupported.let {
            if (it) {
                return
            }
        }
        priceProgressBar.visibility = View.VISIBLE
        priceLayout.visibility = View.GONE
        priceTipsView.visibility = View.VISIBLE
    }

    /**
     * 获取报价（业务询价）
     *
     */
    private fun getPriceMessage(phoneReportId: String?) {
        // Sends a business-report request for one report id; a null id is still put into the body,
        // since the only null check is in the caller.
        PatchProxy.proxy(
            arrayOf<Any?>(phoneReportId), this, changeQuickRedirect, false, 2799,
            arrayOf<Class<*>?>(String::class.java), Void.TYPE
        ).isSupported.let {
            if (it) {
                return
            }
        }
        // The body is a JSON string of fixed fields plus the report id, with hasDeductRequestCount
        // as a boolean rather than a string.
        var jsonObject = JSONObject()
        jsonObject.apply {
            put("reportId", phoneReportId)
            put("reportType", "RELEASE")
            put("skuType", "PG10")
            put("channel", "hunter_open")
            put("hasDeductRequestCount", true)
        }

        // Asynchronous: enqueue returns at once, and the reply is handled by
        // ReportMappingCallback, which is given this fragment.
        NetworkHolder.instance.createService(CheckApi::class.java).getBusinessReport(jsonObject.toString())
            .enqueue(ReportMappingCallback(this) as ZZCallback<BusinessReportVo>)
    }

    private fun initData() {
        // Fills the header and item list from mReportData. Nothing is shown when the string is
        // empty, and malformed JSON makes Gson throw out of onCreateView.
        PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            2790,
            arrayOf<Class<*>?>(),
            Void.TYPE
        )
            .isSupported.let { supported ->
                if (supported) {
                    return
                }
            }

        // titleView is assigned twice below, and the literal text is the one that remains on
        // screen.
        quotationView.setInstallVisible(false)
        titleView.text = ServiceRegistry.getActivityResources().getString(R.string.report_detail_title)

        titleView.text = "验机报告"
        // The local copy shadows the field, so the empty check and the parse read one snapshot.
        val mReportData = mReportData
        if (!ServiceLocator.stringUtil.isEmpty(mReportData, true)) {
            val jsonString = Gson().fromJson(mReportData, ImeiCheckResultVo::class.java)
            checkResult = jsonString

            // Gson can yield null, for example for the JSON literal null, so the views are only
            // filled when parsing produced an object.
            if (checkResult != null) {
                // 测试机型的型号
                val mobelItem: MobelItem? = checkResult?.mobelItem
                val modelName = mobelItem?.value ?: ""
                // rom
                val romItem: RomItem? = checkResult?.romItem
                val romName = romItem?.value ?: ""
                // 颜色
                val colorItem: ColorItem? = checkResult?.colorItem
                // Each missing item becomes an empty string. For model "M1", rom "128G" and color
                // "Black", the text below reads "M1 128GBlack", with a space only after the model.
                val colorName = colorItem?.value ?: ""
                // 机型
                phoneInfoView.text =  "$modelName $romName" + colorName

                // 验机时间
                checkTimeView.text =  "验机时间：" + (checkResult?.testTime ?: "")

                // reportId
                reportNumView.text = checkResult?.phoneReportId ?: ""

                // rv_detail 评估项目
                checkResult?.checkItems?.let { getAdapter().setData(it) }

                // 报告编号二维码
                checkResult?.phoneReportId?.let {
                    // The QR bitmap is 40dp square, converted to pixels, and encodes the report
                    // id, so the code shows only when the report has an id.
                    qrcodeIcon.setImageBitmap(
                        QrCodeGenerator.createQrCode((ServiceLocator.dpConverter.dp2px(40f)), ServiceLocator.dpConverter.dp2px(40f),
                            checkResult?.phoneReportId!!
                        )
                    )
                }
            }
        }
    }


    /**
     * Binds click handlers to the views initView found. Most listeners receive this fragment,
     * while the color-question icon uses one shared INSTANCE.
     */
    private fun initEvent() {
        PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 2789,
            arrayOf<Class<*>?>(), Void.TYPE
        ).isSupported.let {
            if (it) {
                return
            }
        }
        // 返回
        backIcon!!.setOnClickListener(ReportCloseClickListener(this))
        // 二维码图标
        qrcodeIcon.setOnClickListener(AndroidReportQrClickListener(this))
        // reportId copy
        copyReportNoView!!.setOnClickListener(ReportNumCopyClickListener(this))
        // enquiryId copy
        copyEnquiryNoView.setOnClickListener(AndroidReportCopyClickListener(this))
        // 颜色说明问号
        phoneColorQuestionIcon.setOnClickListener(AndroidReportClickListener.INSTANCE)
        // 询价
        getPriceView.setOnClickListener(PriceClickListener(this))
        // 价格proLay
        priceParentLayout.setOnClickListener(ReportRequestClickListener(this))
    }

    /**
     * Looks up the views by id from rootView. These must all exist in fragment_android_report,
     * since lateinit fields read before assignment throw.
     */
    private fun initView() {
        PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 2795,
            arrayOf<Class<*>?>(), Void.TYPE
        ).isSupported.let {
            if (it) {
                return
            }
        }

        // The header bar is looked up first because its layout params are checked before the other
        // lookups.
        headBarLayout = rootView.findViewById(R.id.layout_head_bar)
        quotationView = rootView.findViewById(R.id.rl_quotation_view) // 自定义的报价控件

        ServiceLocator.deviceUtil.getStatusBarHeight()
        // 标题栏的父布局须为 LinearLayout
        val headBarLayoutParams = headBarLayout.layoutParams as LinearLayout.LayoutParams

        // The remaining lookups can run in any order, but all must finish before initEvent and
        // initData run.
        copyEnquiryNoView = rootView.findViewById(R.id.iv_copy_enquiry_no)
        titleView = rootView.findViewById(R.id.tv_head_bar_title)
        priceView = rootView.findViewById(R.id.tv_price)
        backIcon = rootView.findViewById(R.id.img_head_bar_left)
        qrcodeIcon = rootView.findViewById(R.id.iv_qrcode)
        priceLayout = rootView.findViewById(R.id.lly_price)
        priceParentLayout = rootView.findViewById(R.id.lly_price_all)
        priceTipsView = rootView.findViewById(R.id.tv_price_tips)

        // Shown from the start, but it only gets an image in initData when the report has an id.
        qrcodeIcon.visibility = View.VISIBLE
        reportNumView = rootView.findViewById(R.id.tv_report_no)
        enquiryIdView = rootView.findViewById(R.id.tv_enquiry_id)
        enquiryNoLayout = rootView.findViewById(R.id.ll_enquiry_no)
        phoneInfoView = rootView.findViewById(R.id.tv_phone_info)
        copyReportNoView = rootView.findViewById(R.id.iv_copy_report_no)
        checkTimeView = rootView.findViewById(R.id.tv_check_time)
        phoneColorQuestionIcon = rootView.findViewById(R.id.iv_phone_color_question)

        priceProgressBar = rootView.findViewById(R.id.progress_price)
        getPriceView = rootView.findViewById(R.id.tv_get_price)
        bottomDescView = rootView.findViewById(R.id.tv_bottom_desc)
    }


    /**
     * Attaches a vertical LinearLayoutManager and the adapter before initData supplies the items,
     * so setData fills a list that is already on screen.
     */
    private fun initRecycler() {
        PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 2796,
            arrayOf<Class<*>?>(), Void.TYPE
        ).isSupported.let {
            if (it) {
                return
            }
        }
        // Looked up from rootView here rather than in initView, which is why initRecycler can run
        // first.
        detailRecycler = rootView.findViewById<RecyclerView>(R.id.recycler_detail)
        val recyclerViewLayoutLayoutManager: LinearLayoutManager =
            LinearLayoutManager(context)
        detailRecycler.setLayoutManager(recyclerViewLayoutLayoutManager)
        detailRecycler.setAdapter(getAdapter())
    }

    /**
     * Shared by all instances; every PatchProxy call in this class passes it to decide whether a
     * patch takes over.
     */
    companion object {
        /**
         * JvmField exposes it as a plain static field rather than through accessors.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Tracing starts before super.onCreate, so the NBS measurement covers the base class's work
     * too.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(AndroidReportFragment::class.java.getName())
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(AndroidReportFragment::class.java.getName())
    }

    override fun onPause() {
        // The NBS pause is recorded before super.onPause, while the resume and start calls bracket
        // their super calls with a begin and an end.
        NBSFragmentSession.getInstance().fragmentSessionPause(AndroidReportFragment::class.java.getName(), this)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(AndroidReportFragment::class.java.getName(), "com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(AndroidReportFragment::class.java.getName(), "com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(AndroidReportFragment::class.java.getName(), "com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(AndroidReportFragment::class.java.getName(), "com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportFragment")
    }

    /**
     * The NBS agent is told of visibility changes before the base fragment handles them.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, AndroidReportFragment::class.java.getName())
        super.setUserVisibleHint(isVisibleToUser)
    }
}
