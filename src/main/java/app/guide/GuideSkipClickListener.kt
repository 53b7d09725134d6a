/*
 * On a click of a guide's skip button, reports the view to auto-tracking, traces the current step
 * of the given SkipButtonView, then posts a fresh CheckModel event.
 */
package app.guide

import android.view.View
import app.event.EventBusUtils
import f.k.f.t.a.model.CheckModel
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntertools.lego.LegoUtil

class GuideSkipClickListener(private val guidePage: SkipButtonView) : View.OnClickListener {

    override fun onClick(v: View) {
        AutoTrackClick.autoTrackOnClick(v)
        LegoUtil.trace("page_guide_page", "action_skip_click", "param_step", guidePage.step.toString())
        EventBusUtils.post(CheckModel())
    }

}
