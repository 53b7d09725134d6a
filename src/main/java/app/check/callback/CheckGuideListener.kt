/*
 * Continues the guide sequence on the check screen when the previous guide is dismissed. Unless
 * the app is marked as first open, it builds a guide that highlights the check button and shows it
 * on the fragment's activity. Dismissing that guide hands control to FourthGuideListener, which
 * checks the same two conditions before moving to the next step.
 */
package app.check.callback

import com.binioter.guideview.GuideBuilder
import app.guide.AndroidSecondLayer
import app.guide.SkipButtonView
import app.info.locator.ServiceLocator
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment
import com.ralsavex.huntertools.lego.LegoUtil

class CheckGuideListener(private val fragment: AndroidCheckFragment) : GuideBuilder.OnVisibilityChangedListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onShown() {
        //nothing to do here
    }

    override fun onDismiss() {
        if (com.meituan.robust.PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2769, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // A missing preference reads as false, so only an explicit true or the fragment's own
        // isFirstOpenGuide flag stops the chain here.
        val isFirstOpen = ServiceLocator.sp.getBoolean("IS_FIRST_OPEN", false)
        if (isFirstOpen || fragment.isFirstOpenGuide) {
            return
        }
        // Fifth guide step: highlight the check button
        if (!com.meituan.robust.PatchProxy.proxy(arrayOfNulls<Any>(0), fragment, AndroidCheckFragment.changeQuickRedirect, false, 2738, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            LegoUtil.trace("page_guide_page", "action_fifth_step")
            val builder = GuideBuilder()
            builder.setTargetView(fragment.checkButton)
            builder.setAlpha(150)
            builder.setHighTargetGraphStyle(0)
            builder.setHighTargetCorner(ServiceLocator.dimension.dp2px(12.0f))
            builder.setHighTargetPadding(10)
            // The dismissal of this guide drives the following step, so the order of steps depends
            // on this listener rather than on any timer or caller.
            builder.setOnVisibilityChangedListener(FourthGuideListener(fragment))
            builder.addComponent(AndroidSecondLayer())
            builder.addComponent(SkipButtonView(-620, -80, 5))
            builder.createGuide().also { fragment.guideView = it }.show(fragment.activity)
        }
    }

}
