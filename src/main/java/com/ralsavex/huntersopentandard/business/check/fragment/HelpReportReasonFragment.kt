/*
 * Shows a list of report reasons under a white title bar with a back button. onCreateView inflates
 * the view binding and keeps it in mBinding. onViewCreated then styles the title bar, starts an
 * asynchronous request for the reasons through CheckApi, and attaches reasonAdapter to the list
 * with a divider. Most methods first ask PatchProxy whether a hot patch replaces them and return
 * early when one does, and NBS session calls wrap the lifecycle callbacks.
 */
package com.ralsavex.huntersopentandard.business.check.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.base.StandardBaseFragment
import com.ralsavex.huntersopentandard.business.check.adapter.HelpReasonAdapter
import com.ralsavex.huntersopentandard.business.check.vo.ReportItemVo
import com.ralsavex.huntersopentandard.databinding.FragmentHelpErrorBinding
import com.ralsavex.module.network.retrofitzz.ZZCallback

import app.check.callback.HelpReportReasonClickListener
import app.check.callback.HelpReasonListCallback
import app.check.api.CheckApi
import app.info.locator.ServiceLocator
import app.network.call.NetworkHolder

@NBSInstrumented
class HelpReportReasonFragment: StandardBaseFragment() {

    /**
     * Set once in onCreateView and read through binding; it is null until the first onCreateView.
     */
    var mBinding: FragmentHelpErrorBinding? = null
    /**
     * Built with an empty list when the fragment is constructed, so it exists before any view and
     * is attached to the list in onViewCreated.
     */
    val reasonAdapter = HelpReasonAdapter(mutableListOf())

    /**
     * Keyed by Int; clearViewCache empties it each time the view is destroyed.
     */
    var mViewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Non-null access to mBinding for use after onCreateView; reading it before onCreateView
     * assigns mBinding makes the !! throw a NullPointerException, unless a patch supplies the
     * binding.
     */
    val binding: FragmentHelpErrorBinding
        get() {
            val proxyResult = PatchProxy.proxy(
                arrayOf<Any>(), this,
                changeQuickRedirect, false, 2970, arrayOf<Class<*>>(),
                FragmentHelpErrorBinding::class.java
            )
            // When a patch handles the getter, its result is cast and returned and mBinding is
            // never read.
            if (proxyResult.isSupported) {
                return proxyResult.result as FragmentHelpErrorBinding
            }
            return this.mBinding!!
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The begin call comes before the patch check so that both the patched path and the normal
        // path close with a matching fragmentOnCreateViewEnd.
        NBSFragmentSession.fragmentOnCreateViewBegin(
            HelpReportReasonFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.HelpReportReasonFragment",
            container
        )
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState), this,
            changeQuickRedirect, false, 2971,
            arrayOf<Class<*>>(
                LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java
            ),
            View::class.java
        )
        // A patched view is returned as it is, after the session timing is closed.
        if (proxyResult.isSupported) {
            val result = proxyResult.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(
                HelpReportReasonFragment::class.java.name,
                "com.ralsavex.huntersopentandard.business.check.fragment.HelpReportReasonFragment"
            )
            return result
        }
        // attachToParent is false because the fragment manager adds the returned view to container
        // itself.
        val inflate: FragmentHelpErrorBinding = FragmentHelpErrorBinding.inflate(inflater, container, false)
        // Must be assigned before the next line, because the binding getter reads mBinding.
        mBinding = inflate
        val rootLayout: LinearLayout = binding.rootLayout
        NBSFragmentSession.fragmentOnCreateViewEnd(
            HelpReportReasonFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.HelpReportReasonFragment"
        )
        // The binding's rootLayout becomes the fragment's view, so the view passed to
        // onViewCreated is this same layout.
        return rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 2972, arrayOf<Class<*>>(
                    View::class.java, Bundle::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // The title bar is a nested binding; its text, colours and back icon are set here on every
        // view creation.
        binding.titleBarBinding.titleText.setText(R.string.usage_reason)
        binding.titleBarBinding.titleText.setTextColor(Color.BLACK)
        binding.titleBarBinding.backButton.setImageResource(R.drawable.ic_left)
        binding.titleBarBinding.root.setBackgroundColor(Color.WHITE)
        // The listener receives the fragment itself, and HelpReportReasonClickListener decides
        // what a click does.
        binding.titleBarBinding.backButton.setOnClickListener(HelpReportReasonClickListener(this))

        // A second patch check guards only the request, so a patch can replace the fetch while the
        // list setup below still runs.
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2973, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            // enqueue does not wait for the response, so the list below is configured before the
            // callback, which holds this fragment, can deliver any reasons.
            NetworkHolder.retrofitClient.createService(CheckApi::class.java).getReportReasons()
                .enqueue(HelpReasonListCallback(this@HelpReportReasonFragment) as ZZCallback<List<ReportItemVo>>)
        }
        binding.errorList.apply {
            adapter = reasonAdapter
            layoutManager = LinearLayoutManager(context)
            // The default divider drawable is replaced by bg_divider from ServiceLocator.provider,
            // and one decoration is added per view creation.
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            decoration.setDrawable(
                ServiceLocator.provider.getDrawable(R.drawable.bg_divider)
            )
            addItemDecoration(decoration)
        }
    }

    override fun clearViewCache() {
        if (!PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 2974, arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            mViewCache.clear()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate and the end mark follows it, so the measured span
        // covers the base fragment's own onCreate.
        NBSTraceEngine.startTracingInFragment(HelpReportReasonFragment::class.java.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(HelpReportReasonFragment::class.java.name)
    }

    override fun onDestroyView() {
        // If a patch takes over, neither super.onDestroyView nor clearViewCache runs here, so the
        // patch must do both.
        if (!PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 2977, arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            super.onDestroyView()
            clearViewCache()
        }
    }

    /**
     * The pause, resume and start overrides have no patch check; each only wraps the super call in
     * NBS session calls.
     */
    override fun onPause() {
        NBSFragmentSession.getInstance()
            .fragmentSessionPause(HelpReportReasonFragment::class.java.name, this)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            HelpReportReasonFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.HelpReportReasonFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            HelpReportReasonFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.HelpReportReasonFragment"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            HelpReportReasonFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.HelpReportReasonFragment",
            this
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            HelpReportReasonFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.check.fragment.HelpReportReasonFragment"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HelpReportReasonFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        /**
         * Stays null until a patch assigns it; every PatchProxy.proxy call in this class passes it
         * so that a patch can intercept that method.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
