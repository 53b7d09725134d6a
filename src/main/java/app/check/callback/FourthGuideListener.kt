/*
 * Runs the next guide step after the check button guide is dismissed. It calls
 * MainActivity.showGuideViewFourth only when the fragment is attached to a MainActivity and
 * neither the IS_FIRST_OPEN preference nor the fragment's isFirstOpenGuide flag is set.
 */
package app.check.callback

import androidx.fragment.app.FragmentActivity
import com.binioter.guideview.GuideBuilder
import app.info.locator.ServiceLocator
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.huntersopentandard.MainActivity
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment

class FourthGuideListener(private val fragment: AndroidCheckFragment) : GuideBuilder.OnVisibilityChangedListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onShown() {
        //nothing to do here
    }

    override fun onDismiss() {
        if (com.meituan.robust.PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2770, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val activity: FragmentActivity? = fragment.activity
        if (activity != null) {
            // These are the same two conditions that CheckGuideListener checks, so a flag set
            // between the two dismissals still ends the sequence.
            if (activity is MainActivity && !ServiceLocator.sp.getBoolean("IS_FIRST_OPEN", false) && !fragment.isFirstOpenGuide) {
                activity.showGuideViewFourth()
            }
        }
    }

}
