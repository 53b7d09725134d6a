/*
 * Shows an EnquiryIndexFragment as the whole screen by placing it straight into the window's
 * content container, so the activity has no layout of its own.
 */
package com.ralsavex.huntersopentandard.business.check.activity

import android.os.Bundle

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.huntersopentandard.base.StandardBaseActivity
import com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment
import com.ralsavex.zzrouter.annotation.Route

@NBSInstrumented
@Route(action = "jump", pageType = "manualCheck", tradeLine = "core")
class ManualCheckActivity : StandardBaseActivity() {
    private lateinit var mFragment: EnquiryIndexFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFragment = EnquiryIndexFragment()
        val beginTransaction = supportFragmentManager.beginTransaction()
        // replace drops any fragment already in that container, such as one restored on
        // recreation, and the commit still runs after state is saved.
        beginTransaction.replace(android.R.id.content, mFragment).commitAllowingStateLoss()
    }
}
