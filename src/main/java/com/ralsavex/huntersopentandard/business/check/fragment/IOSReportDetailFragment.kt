/*
 * Shows the detail of a report that arrives through the router as a JSON string. onCreateView
 * inflates fragment_ios_report_detail and then runs initViews, initListener and initData in that
 * order. The first finds the title, back button and IPhoneReportDetailView, the second wires the
 * back button, and the third sets the title and hands the decoded IosReportDto to the detail view.
 * As in HelpReportReasonFragment, most methods first let a PatchProxy hot patch replace them, and
 * NBS session calls wrap the lifecycle callbacks.
 */
package com.ralsavex.huntersopentandard.business.check.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.base.StandardBaseFragment
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportDetailView
import com.ralsavex.huntersopentandard.business.check.vo.IosReportDto
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.image.ZZImageView
import com.ralsavex.zzrouter.annotation.RouteParam

import app.check.callback.IOSReportDetailClickListener
import app.info.locator.ServiceLocator

@NBSInstrumented
@RouteParam
class IOSReportDetailFragment: StandardBaseFragment() {
    /**
     * Assigned in onCreateView. initViews looks up the lateinit views below inside it, so it must
     * be set first.
     */
    lateinit var mRootView: View
    lateinit var mIvBack: ZZImageView
    lateinit var mTitleView: ZZTextView
    /**
     * Reading any of these lateinit views before initViews has run throws
     * UninitializedPropertyAccessException, and initListener and initData rely on that order.
     */
    lateinit var mRlReportDetail: IPhoneReportDetailView

    /**
     * Filled from the route parameter named reportData and read only by initData.
     */
    @RouteParam(name = "reportData")
    private var mReportData = ""

    /**
     * Keyed by Int and emptied by clearViewCache when the view is destroyed.
     */
    var mViewCache: MutableMap<Int, View> = mutableMapOf()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Opened before the patch check so that both return paths close it with
        // fragmentOnCreateViewEnd.
        NBSFragmentSession.fragmentOnCreateViewBegin(
            IOSReportDetailFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.IOSReportDetailFragment",
            container
        )
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            2982,
            arrayOf<Class<*>>(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            ),
            View::class.java
        )
        if (proxyResult.isSupported) {
            val result = proxyResult.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(
                IOSReportDetailFragment::class.java.name,
                "com.ralsavex.huntersopentandard.business.check.fragment.IOSReportDetailFragment"
            )
            return result
        }
        // The three init calls must stay in this order, because initListener and initData use
        // views that initViews looks up.
        mRootView = inflater.inflate(R.layout.fragment_ios_report_detail, null)
        initViews()
        initListener()
        initData()
        NBSFragmentSession.fragmentOnCreateViewEnd(
            IOSReportDetailFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.IOSReportDetailFragment"
        )
        return mRootView
    }

    private fun initViews() {
        // If a patch replaces initViews, the lateinit views stay unset unless the patch assigns
        // them, and initListener would then fail on mIvBack.
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2985, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            mTitleView = mRootView.findViewById(R.id.tv_head_bar_title)
            mIvBack = mRootView.findViewById(R.id.img_head_bar_left)
            mRlReportDetail = mRootView.findViewById(R.id.rl_report_detail)
            var headerBar: ConstraintLayout = mRootView.findViewById(R.id.layout_head_bar)
        }
    }

    private fun initListener() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2984, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            // The listener gets the fragment itself, and IOSReportDetailClickListener holds the
            // back action.
            mIvBack.setOnClickListener(IOSReportDetailClickListener(this@IOSReportDetailFragment))
        }
    }

    private fun initData() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2983, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            // The title is a fixed string set in code, independent of the report data.
            mTitleView.text = "\u62a5\u544a\u8be6\u60c5"
            // The string is parsed only when the store check on mReportData returns false;
            // otherwise the detail view gets no data.
            if (!ServiceLocator.store.check(mReportData, true)) {

                // Gson maps the JSON fields onto IosReportDto. Malformed JSON makes fromJson throw
                // JsonSyntaxException, which is not caught here.
                val iosReportDto: IosReportDto = Gson().fromJson(mReportData,
                    IosReportDto::class.java)
                mRlReportDetail.setReportData(iosReportDto)
            }
        }
    }

    override fun clearViewCache() {
        if (!PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                2986,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            mViewCache.clear()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate and the end mark follows it, so the span covers the
        // base class's work.
        NBSTraceEngine.startTracingInFragment(IOSReportDetailFragment::class.java.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(IOSReportDetailFragment::class.java.name)
    }

    override fun onDestroyView() {
        // When a patch handles this method, neither super.onDestroyView nor clearViewCache is
        // called here.
        if (!PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                2989,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            super.onDestroyView()
            clearViewCache()
        }
    }

    /**
     * The pause, resume and start overrides have no patch check and only wrap the super call in
     * NBS session calls.
     */
    override fun onPause() {
        NBSFragmentSession.getInstance()
            .fragmentSessionPause(IOSReportDetailFragment::class.java.name, this)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            IOSReportDetailFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.IOSReportDetailFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            IOSReportDetailFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.IOSReportDetailFragment"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            IOSReportDetailFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.IOSReportDetailFragment",
            this
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            IOSReportDetailFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.IOSReportDetailFragment"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, IOSReportDetailFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        /**
         * Null until a patch assigns it; each guarded method passes it to PatchProxy.proxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
