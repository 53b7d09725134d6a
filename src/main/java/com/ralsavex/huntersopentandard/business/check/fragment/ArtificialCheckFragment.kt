/*
 * Shows a check report screen for one device model and keeps its price section in step with
 * incoming events. onCreateView inflates and binds the layout, registers with EventBus, then runs
 * initView, initViewEvent and initData in that order, and initData ends by enqueuing a price-items
 * request whose callback is given this fragment. Click handling is delegated to listener objects
 * that are constructed with the fragment. Three main-thread EventBus handlers change the display:
 * an address event switches to a loading state, a price event fills the price area and stores the
 * result in sPrice, and a detail event resets the price text. The remaining lifecycle overrides
 * pass through the NBS session hooks.
 */
package com.ralsavex.huntersopentandard.business.check.fragment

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
import com.meituan.robust.ChangeQuickRedirect
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.base.StandardBaseFragment
import com.ralsavex.huntersopentandard.business.check.adapter.AndroidReportAdapter
import com.ralsavex.huntersopentandard.business.check.view.IPhoneQuotationView
import com.ralsavex.huntersopentandard.business.check.vo.UpDoorBPVo
import com.ralsavex.huntersopentandard.databinding.FragmentAndroidHandReportBinding
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.image.ZZImageView
import com.ralsavex.zzrouter.annotation.RouteParam
import f.k.f.t.a.model.CheckAddressVo
import f.k.f.t.a.model.CheckDetailVo
import f.k.f.t.a.model.CheckPriceVo
import app.check.callback.ArtificialCheckClickListener
import app.check.callback.QuotationReloadClickListener
import app.check.callback.ArtificialPriceClickListener
import app.check.callback.CopyEnquiryIdListener
import app.check.callback.CopyReportNumListener
import app.check.callback.FinishActivityClickListener
import app.check.callback.ArtificialGetPriceClickListener
import app.check.callback.PriceQuotationCallback
import app.check.callback.QrCodeDialogClickListener
import app.check.api.CheckApi
import app.report.util.FeatureFlags
import app.event.EventBusUtils
import app.info.locator.ServiceLocator
import app.network.call.NetworkHolder
import app.base.prefs.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * Fields marked with RouteParam carry a name key, and their initializers are the values they keep
 * when nothing else assigns them.
 */
@RouteParam
@NBSInstrumented
class ArtificialCheckFragment
    : StandardBaseFragment() {
    private lateinit var mRootView: View
    lateinit var binding: FragmentAndroidHandReportBinding

    @RouteParam(name = "model_id")
    private var mModelId = ""

    @RouteParam(name = "model_name")
    private var mModelName = ""

    @RouteParam(name = "brand_id")
    private var mBrandId = ""

    @RouteParam(name = "brand_name")
    private var mBrandName = ""

    @RouteParam(name = "cateid_id")
    private var mCateId = "101"   // 类目

    @RouteParam(name = "cateid_name")
    private var mCateName = "手机" // 类目名称

    @RouteParam(name = "reportData")
    private var mReportData = ""

    private val mAdapter by lazy {
        AndroidReportAdapter()
    }
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mConstraintLayout: ConstraintLayout
    // Public, unlike most views here, so code outside the class can reach it once initView has
    // run; the detail event handler reads its updoor map.
    lateinit var mRlQuotationView: IPhoneQuotationView
    private lateinit var mTitleView: ZZTextView
    private lateinit var mIvBack: ZZImageView
    private lateinit var mIvQrcode: ImageView
    // Public so code outside the class can reach the report number view after initView.
    lateinit var tvReportNo: TextView
    private lateinit var mLlyPrice: LinearLayout
    private lateinit var mLLyPriceParent: LinearLayout
    private lateinit var mTips: TextView
    private lateinit var mTvCopy: TextView
    private lateinit var mGetPrice: TextView
    private lateinit var mBottomDesc: TextView
    private lateinit var mIvLogI: ImageView

    // Holds the last non-null price received; a null price event leaves the previous value in
    // place.
    var sPrice: CheckPriceVo? = null
    private lateinit var mProgressBar: ProgressBar

    // initView must run before initViewEvent and initData, because both touch lateinit views and
    // would throw UninitializedPropertyAccessException otherwise. initData comes last because it
    // starts the network request.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(ArtificialCheckFragment::class.java.name,"com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment", container);
        // Inflating with a null parent means layout params declared on the XML root are not
        // applied.
        mRootView = inflater.inflate(R.layout.fragment_android_hand_report, null)
        binding = FragmentAndroidHandReportBinding.bind(mRootView)
        EventBusUtils.register(this)
        initView()
        initViewEvent()
        initData()
        NBSFragmentSession.fragmentOnCreateViewEnd(ArtificialCheckFragment::class.java.name,"com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment")
        return mRootView
    }

    private fun initView() {
        mRecyclerView = mRootView.findViewById(R.id.recycler_detail)
        // Uses the default vertical orientation.
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter
        mConstraintLayout = mRootView.findViewById(R.id.layout_head_bar)
        mRlQuotationView = mRootView.findViewById(R.id.rl_quotation_view)
        ServiceLocator.instance.getStatusBarHeight()
        // The cast requires the head bar's parent to be a LinearLayout; any other parent type
        // throws ClassCastException here.
        val lp = mConstraintLayout.layoutParams as LinearLayout.LayoutParams
        mTitleView = mRootView.findViewById(R.id.tv_head_bar_title)
        val tvPrice = mRootView.findViewById<TextView>(R.id.tv_price)
        mIvBack = mRootView.findViewById(R.id.img_head_bar_left)
        mIvQrcode = mRootView.findViewById(R.id.iv_qrcode)
        mLlyPrice = mRootView.findViewById(R.id.lly_price)
        mLLyPriceParent = mRootView.findViewById(R.id.lly_price_all)
        mTips = mRootView.findViewById(R.id.tv_price_tips)
        // Forces the QR icon visible whatever the XML sets.
        mIvQrcode.visibility = View.VISIBLE
        tvReportNo = mRootView.findViewById(R.id.tv_report_no)
        val tvPhoneInfo = mRootView.findViewById<TextView>(R.id.tv_phone_info)
        mTvCopy = mRootView.findViewById(R.id.iv_copy_report_no)
        val tvCheckTime = mRootView.findViewById<TextView>(R.id.tv_check_time)
        mIvLogI = mRootView.findViewById(R.id.iv_phone_color_question)
        mProgressBar = mRootView.findViewById(R.id.progress_price)
        mGetPrice = mRootView.findViewById(R.id.tv_get_price)
        mBottomDesc = mRootView.findViewById(R.id.tv_bottom_desc)
    }

    private fun initViewEvent() {
        // Every listener but one is built with this fragment. ArtificialCheckClickListener is used
        // through its shared INSTANCE and gets no fragment reference.
        mIvBack.setOnClickListener(FinishActivityClickListener(this))
        binding.bottomContainer.findViewById<View>(R.id.iv_copy_enquiry_no).setOnClickListener(CopyEnquiryIdListener(this))
        mIvQrcode.setOnClickListener(QrCodeDialogClickListener(this))
        mTvCopy.setOnClickListener(CopyReportNumListener(this))
        mIvLogI.setOnClickListener(ArtificialCheckClickListener.INSTANCE)
        mGetPrice.setOnClickListener(ArtificialGetPriceClickListener(this))
        // The whole lly_price_all container is the touch target, not only its inner price row.
        mLLyPriceParent.setOnClickListener(
            QuotationReloadClickListener(this)
        )
        binding.iosReportBottomBinding.calculateText.setOnClickListener(
            ArtificialPriceClickListener(this)
        )
    }

    private fun initData() {
        mRlQuotationView.setInstallVisible(false)
        mTitleView.text = ServiceRegistry.getActivityResources().getString(R.string.report_detail_title)
        // This assignment overwrites the resource string from the line above, so the literal is
        // what the title shows.
        mTitleView.text = "验机报告"

        // With both route fields left at their empty defaults, the title becomes a single space,
        // since the template is brand, space, model.
        binding.reportTitleBinding.titleText.text = "$mBrandName $mModelName"

        loadData()

    }

    // The category sent is the literal "101", and the brand and model ids are sent even when they
    // are empty. PriceQuotationCallback receives the fragment so it can act on the screen.
    private fun loadData() {
        NetworkHolder.instance.createService(CheckApi::class.java)
            .getQueryPriceItems("101", mBrandId, mModelId)
            .enqueue(PriceQuotationCallback(this))
    }

    // Pairs with the register call in onCreateView, so the handlers stop receiving events once the
    // fragment is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    // Every event, including a null one, leaves the price text at the placeholder. doorList is
    // built but not shown.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reportVo: CheckDetailVo?) {
        val doorList: MutableList<UpDoorBPVo> = ArrayList()
        // Each map value is cast to UpDoorBPVo, and a value of any other type throws
        // ClassCastException before the price text is set.
        for (entry in mRlQuotationView.getUpdoorMap().entries) {
                doorList.add(entry.value as UpDoorBPVo)
        }
        binding.iosReportBottomBinding.priceText.text = "暂无报价"
    }


    // A null event still hides the progress bar and shows the price row and tips. It skips
    // everything in the non-null branch, so enquiry number, price text and SKU keep their earlier
    // state.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(priceVo: CheckPriceVo?) {
        priceVo?.let {
            sPrice = priceVo
        }
        mProgressBar.visibility = View.GONE
        mLlyPrice.visibility = View.VISIBLE
        mTips.visibility = View.VISIBLE
        // Hidden on every call, so the description texts assigned below only appear if something
        // else makes this view visible again.
        binding.iosReportBottomBinding.bottomDescText.visibility = View.GONE
        if (priceVo != null) {
            mBottomDesc.visibility = View.GONE
            // The check receives null rather than a field of priceVo, so which branch runs depends
            // only on the helper's result, not on the price received.
            if (ServiceRegistry.getJsonHelper().isEmpty(null, true)) {
                binding.bottomContainer.findViewById<View>(R.id.ll_enquiry_no).visibility = View.GONE
            } else {
                binding.bottomContainer.findViewById<View>(R.id.ll_enquiry_no).visibility = View.VISIBLE
                binding.bottomContainer.findViewById<TextView>(R.id.tv_enquiry_id).text = null
            }

            // If either flag is set, the level view is shown and the price stays at the
            // placeholder. Otherwise the level view is hidden and the price text shows
            // totalPriceInfo.referencePrice.
            if (FeatureFlags.flagA || FeatureFlags.flagB){
                binding.priceLevelView.visibility = View.VISIBLE
                binding.iosReportBottomBinding.bottomDescText.text = ServiceRegistry.getActivityResources().getString(R.string.price_desc_baomai)
                binding.iosReportBottomBinding.priceText.text= "暂无报价"
                binding.iosReportBottomBinding.priceDocText.visibility = View.GONE
            }else{
                binding.priceLevelView.visibility = View.GONE
                binding.iosReportBottomBinding.bottomDescText.text= ServiceRegistry.getActivityResources().getString(R.string.price_desc)
                binding.iosReportBottomBinding.priceText.text= priceVo.totalPriceInfo.referencePrice
            }

            binding.reportInfoTitleBinding.skuText.visibility = View.VISIBLE
            // A missing label yields an empty text rather than "null".
            binding.reportInfoTitleBinding.skuText.text = priceVo.label ?: ""
        }

    }

    // Returns the price area to its loading state: progress shown, price row hidden, tips kept
    // visible.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(addressVo: CheckAddressVo?) {
        mProgressBar.visibility = View.VISIBLE
        mLlyPrice.visibility = View.GONE
        mTips.visibility = View.VISIBLE
    }

    // The static changeQuickRedirect field starts null and is not read anywhere in this class.
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Exposes the private brand id as a static method for Java callers; it returns the empty
         * default when the field was never assigned.
         */
        @JvmStatic
        fun getBrandIdOf(fragment: ArtificialCheckFragment): String {
            return fragment.mBrandId
        }

        /**
         * Same for the model id, whose default is also the empty string.
         */
        @JvmStatic
        fun getModelIdOf(fragment: ArtificialCheckFragment): String {
            return fragment.mModelId
        }
    }

    // Tracing starts before super.onCreate and the session end mark comes after, so the NBS timing
    // spans the base class's work.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(ArtificialCheckFragment::class.java.getName())
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(ArtificialCheckFragment::class.java.getName())
    }

    // Records the pause with NBS before the base class pauses.
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ArtificialCheckFragment::class.java.getName(), this)
        super.onPause()

    }

    // The begin and end hooks wrap super.onResume, the same pattern used in onStart.
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ArtificialCheckFragment::class.java.getName(),"com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(ArtificialCheckFragment::class.java.getName(),"com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment");

    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(ArtificialCheckFragment::class.java.getName(), "com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(ArtificialCheckFragment::class.java.getName(),"com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment");

    }

    // Reports the visibility hint to NBS, then hands it to the base class.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ArtificialCheckFragment::class.java.getName())
        super.setUserVisibleHint(isVisibleToUser)
    }

}
