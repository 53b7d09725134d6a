/*
 * Opens the price calculation dialog when a view of ArtificialCheckFragment is clicked. Each click
 * is bracketed by NBSActionInstrumentation enter and exit calls. A static PatchProxy hook keyed on
 * the fragment can take over the whole click.
 */
package app.check.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment
import app.check.util.CalculatePriceDialogHelper
import app.report.util.FeatureFlags

class ArtificialPriceClickListener(
    private val artificialFragment: ArtificialCheckFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf<Any?>(artificialFragment, view), null, ArtificialCheckFragment.changeQuickRedirect, true, 2849, arrayOf<Class<*>>(ArtificialCheckFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            // Exit is also called on this early return, so every enter is paired with an exit.
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        // referencePrice is a string. A null at any step of the chain leaves price null.
        val price = if (FeatureFlags.flagA || FeatureFlags.flagB) {
            artificialFragment.sPrice?.totalPriceInfo?.referencePrice?.let { Integer.parseInt(it) }
        } else {
            artificialFragment.sPrice?.totalPriceInfo?.referencePrice?.let { Integer.parseInt(it) }
        }
        // A missing price becomes 0; for example, a null sPrice opens the dialog with 0. A
        // non-numeric referencePrice makes Integer.parseInt throw NumberFormatException before
        // this call is reached.
        CalculatePriceDialogHelper.instance.showCalculatePriceDialog(price ?: 0)
        NBSActionInstrumentation.onClickEventExit()
    }

}
