/*
 * Shows a CameraFragment as the whole screen by placing it straight into the window's content
 * container, so the activity has no layout of its own.
 */
package com.ralsavex.huntersopentandard.business.check.activity

import android.os.Bundle

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.huntersopentandard.base.StandardBaseActivity
import com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment
import com.ralsavex.zzrouter.annotation.Route

@NBSInstrumented
@Route(action = "jump", pageType = "imei_check", tradeLine = "core")
class ImeiCheckActivity : StandardBaseActivity() {
    private lateinit var mFragment: CameraFragment
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        mFragment = CameraFragment()
        val beginTransaction = supportFragmentManager.beginTransaction()
        // replace drops any fragment already in that container, such as one restored on
        // recreation, and the commit still runs after state is saved.
        beginTransaction.replace(android.R.id.content, mFragment).commitAllowingStateLoss()

    }
}
