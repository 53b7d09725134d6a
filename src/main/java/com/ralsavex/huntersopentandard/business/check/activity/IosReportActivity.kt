/*
 * Shows an IOSReportFragment as the whole screen and closes itself when a CheckSummaryVo event
 * arrives. onCreate puts a new fragment into the window's content container, and the other
 * overrides only call super.
 */
package com.ralsavex.huntersopentandard.business.check.activity

import android.os.Bundle

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.huntersopentandard.base.StandardBaseActivity
import com.ralsavex.huntersopentandard.business.check.fragment.IOSReportFragment
import com.ralsavex.zzrouter.annotation.Route

import f.k.f.t.a.model.CheckSummaryVo

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
@Route(action = "jump", pageType = "ios_report", tradeLine = "core")
class IosReportActivity : StandardBaseActivity() {
    private lateinit var mIosReportFragment: IOSReportFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIosReportFragment = IOSReportFragment()
        val beginTransaction = supportFragmentManager.beginTransaction()
        // replace drops any fragment restored into that container, so each creation ends with a
        // fresh one, and the commit still runs after state is saved.
        beginTransaction.replace(android.R.id.content, mIosReportFragment).commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Close this page when the event arrives
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(checkSummaryVo: CheckSummaryVo) {
        // This runs on the main thread for any CheckSummaryVo delivered while subscribed, and the
        // event's content is not read.
        finish()
    }

    override fun onResume() {
        super.onResume()
    }

}
