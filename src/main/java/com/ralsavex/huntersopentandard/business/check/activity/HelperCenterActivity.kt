/*
 * Hosts the report-reason help page. After setting its own layout, a white status bar and dark
 * status icons, it creates a HelpReportReasonFragment and places it in the window's root content
 * container. It is routed as page type "reportReason", the same string as the third entry in
 * HelpActivity's list.
 */
package com.ralsavex.huntersopentandard.business.check.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.base.StandardBaseActivity
import com.ralsavex.huntersopentandard.business.check.fragment.HelpReportReasonFragment
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.zzrouter.annotation.Route

@NBSInstrumented
@Route(
    action = "jump",
    pageType = "reportReason",
    tradeLine = "core")
class HelperCenterActivity : StandardBaseActivity() {

    private lateinit var helpErrorFragment: HelpReportReasonFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_center)
        LegoUtil.trace("page_report_reason", "action_report_reason")
        val window: Window = window
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.WHITE
        // A new fragment is made on every onCreate, including recreation, and replace first
        // removes any fragment already in the container.
        helpErrorFragment = HelpReportReasonFragment()
        val transaction = supportFragmentManager.beginTransaction()
        // Replacing into android.R.id.content covers the layout set by setContentView.
        // commitAllowingStateLoss does not throw after state is saved, but such a commit is not
        // kept in the saved state.
        transaction.replace(android.R.id.content, helpErrorFragment).commitAllowingStateLoss()

    }


}
