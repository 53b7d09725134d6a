/*
 * Shows a report screen whose data arrives as routed strings: a JSON report, parsed with Gson into
 * an AndroidLineVo, fills a one-line phone summary and a five-row RecyclerView list, and a brand
 * string picks an icon. onCreateView runs the setup in a fixed order (inflate, bind the list, find
 * views, wire the back button, load data) because later steps read lateinit views set by earlier
 * ones. Each non-lifecycle method first calls PatchProxy.proxy with this class's
 * changeQuickRedirect and its own integer key, and when the proxy reports the call as supported,
 * its result replaces the method body. Lifecycle overrides bracket their super calls with NBS
 * session and trace calls.
 */
package com.ralsavex.huntersopentandard.business.check.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.info.locator.ServiceLocator
import app.check.callback.ReportByLineClickListener
import report.model.AndroidLineVo
import app.check.util.BrandMaps
import app.check.util.ResImageLoader
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.base.StandardBaseFragment
import com.ralsavex.huntersopentandard.business.check.adapter.AndroidReportAdapter
import com.ralsavex.huntersopentandard.business.check.vo.CheckItems
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.image.ZZImageView
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import com.ralsavex.zzrouter.annotation.RouteParam
import java.util.Objects

@NBSInstrumented
@RouteParam
class AndroidReportByLineFragment : StandardBaseFragment() {
    /**
     * changeQuickRedirect is shared by all instances and passed to every PatchProxy.proxy call
     * below; a patch can take over a method only through this field.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var rootView: View
    private lateinit var ivScan: ZZImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var phoneInfoView: TextView
    private lateinit var brandIcon: ZZSimpleDraweeView
    private lateinit var titleView: ZZTextView
    private lateinit var backButton: ZZImageView
    /**
     * Filled by the router under the key reportData; when stringUtil.isEmpty reports it empty,
     * obtainData stops after setting the title and the list stays empty.
     */
    @RouteParam(name = "reportData")
    private var mReportData = ""
    /**
     * Keyed by view id; this class only ever clears it, in clearViewCache.
     */
    var `_$_findViewCache` = mutableMapOf<Int, View>()

    /**
     * Routed brand string used three ways: the start of the summary text, the key into BrandMaps
     * for the icon, and the value of the first list row.
     */
    @RouteParam(name = "brand_info")
    private var mBrandInfo = ""

    /**
     * Built on first access, so the same adapter instance backs the list for the fragment's
     * lifetime.
     */
    private val mAdapter: AndroidReportAdapter by lazy { AndroidReportAdapter() }

    /**
     * The only way the rest of the class reaches the adapter, so a patch supported here can
     * substitute a different adapter for both binding and setData.
     */
    fun getAdapter(): AndroidReportAdapter {
        val proxy = PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 2774,
            arrayOf(), AndroidReportAdapter::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as AndroidReportAdapter
        }
        return mAdapter
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportByLineFragment", container);
        // When a patch handles onCreateView, none of the init steps run and the lateinit views
        // stay unset, but the NBS view session is still closed below.
        val proxy = PatchProxy.proxy(
            arrayOf(inflater, container, savedInstanceState), this,
            changeQuickRedirect, false, 2775,
            arrayOf(
                LayoutInflater::class.java, ViewGroup::class.java,
                Bundle::class.java
            ), View::class.java
        )
        if (proxy.isSupported) {
            return (proxy.result as View?).also {
                NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name,
                    "com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportByLineFragment")
            }
        }
        rootView = inflater.inflate(R.layout.fragment_android_report_by_line, null)
        // Order matters: initViews must run before initListener and obtainData, because reading a
        // lateinit view before assignment throws UninitializedPropertyAccessException.
        initRecyclerView()
        initViews()
        initListener()
        obtainData()
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportByLineFragment");
        return rootView
    }

    private fun initRecyclerView() {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2780, arrayOf(), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_detail)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = getAdapter()
    }

    private fun initViews() {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2779, arrayOf(), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // The right-hand header icon is looked up only to hide it; this screen never shows it.
        ivScan = rootView.findViewById<ZZImageView>(R.id.iv_right).apply {
            visibility = View.GONE
        }
        backButton = rootView.findViewById(R.id.img_head_bar_left)
        phoneInfoView = rootView.findViewById(R.id.tv_phone_info)
        titleView = rootView.findViewById(R.id.tv_head_bar_title)
        brandIcon = rootView.findViewById(R.id.iv_brand)
    }


    private fun initListener() {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2776, arrayOf(), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // The back button's behaviour lives in ReportByLineClickListener, which receives this
        // fragment.
        backButton.setOnClickListener(ReportByLineClickListener(this))
    }

    private fun obtainData() {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2777, arrayOf(), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        titleView.text = "验机报告"
        // Nothing to show without report data
        if (ServiceLocator.stringUtil.isEmpty(mReportData, true)) return
        // Malformed JSON makes Gson throw here; JSON that parses to null passes this line and
        // fails at the requireNonNull check below with a NullPointerException.
        val reportDto = Gson().fromJson(mReportData, AndroidLineVo::class.java)
        // The brand, then the report's model name, storage and colour, separated by spaces.
        val finalText = StringBuilder().append(mBrandInfo).append(" ").apply {
            // For brand "A" and a report with model_name "M", ram "128G" and color "Black", the
            // summary reads "A M 128G Black".
            Objects.requireNonNull(reportDto)
            append(reportDto.model_name)
            append(" ")
            append(reportDto.ram)
            append(" ")
            append(reportDto.color)
        }
        phoneInfoView.text = finalText.toString()
        // The list is filled before the icon lookup, so rows show even when no brand icon matches.
        getAdapter().setData(getAdapterData(reportDto))
        // 设置品牌图标
        val brandMaps = BrandMaps()
        // BrandMaps has its own patch hook, called here directly with its own key; only when it is
        // unsupported is the static brandIdMap consulted.
        val brandProxy = PatchProxy.proxy(
            arrayOf(mBrandInfo), brandMaps, BrandMaps.changeQuickRedirect,
            false, 3414,
            arrayOf(String::class.java), Int::class.javaObjectType
        )
        // A missing map entry gives null, which matches no branch below.
        val brandId: Int? = if (brandProxy.isSupported) {
            brandProxy.result as Int?
        } else {
            BrandMaps.brandIdMap[mBrandInfo]
        }
        // Ids 1, 2 and 3 each load one fixed drawable into brandIcon; any other id or null leaves
        // the icon untouched. Each branch is skipped if the fragment has no context.
        when (brandId) {
            1 -> context?.let {
                ResImageLoader().setResImage(
                    it,
                    brandIcon,
                    R.drawable.icon_huawei
                )
            }

            2 -> context?.let {
                ResImageLoader().setResImage(it, brandIcon, R.drawable.icon_honor)
            }

            3 -> context?.let {
                ResImageLoader().setResImage(it, brandIcon, R.drawable.icon_snsung)
            }
        }
    }

    /**
     * Produces exactly five rows in fixed display order: the brand from the route, the others from
     * the report.
     */
    private fun getAdapterData(reportDto: AndroidLineVo): List<CheckItems> {
        val proxy = PatchProxy.proxy(
            arrayOf(reportDto), this, changeQuickRedirect,
            false, 2778,
            arrayOf(AndroidLineVo::class.java), MutableList::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as MutableList<CheckItems>
        }
        // The first row's value is the routed brand, not a report field, and every row passes an
        // empty string as its third value.
        val zzLogo = CheckItems(
            "品牌",
            if (mBrandInfo.isNullOrEmpty()) "" else mBrandInfo,
            ""
        )
        val phoneCreateTime = CheckItems(
            "生产日期",
            reportDto.produceDate,
            ""
        )
        val phoneGuaranteeDeadline = CheckItems(
            "保修日期",
            reportDto.warrEndDate,
            ""
        )
        val phoneSupervisorModel = CheckItems(
            "监管型号",
            reportDto.model,
            ""
        )
        val marketingRegion = CheckItems(
            "销售地区",
            reportDto.country,
            ""
        )
        // Rows appear in insertion order: brand, production date, warranty end date, model, sales
        // region, so a new row's position depends on where it is added here.
        return arrayListOf<CheckItems>().apply {
            add(zzLogo)
            add(phoneCreateTime)
            add(phoneGuaranteeDeadline)
            add(phoneSupervisorModel)
            add(marketingRegion)
        }
    }

    /**
     * Called from onDestroyView after super, so cached views do not outlive the fragment's view.
     */
    override fun clearViewCache() {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2781, arrayOf(), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        `_$_findViewCache`.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name);

    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportByLineFragment", this);
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportByLineFragment");

    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportByLineFragment");
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.ralsavex.huntersopentandard.business.check.fragment.AndroidReportByLineFragment");

    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name,
            this);
        super.onPause()
    }

    /**
     * A supported patch here replaces the whole method, including the super call and the cache
     * clearing.
     */
    override fun onDestroyView() {
        val proxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2784, arrayOf(), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * The NBS call gets the visibility change before super applies it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name);
        super.setUserVisibleHint(isVisibleToUser)
    }
}
