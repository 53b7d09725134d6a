/*
 * Reloads the quotation for the artificial check screen when the view is tapped. It uses the brand
 * and model ids read from the fragment, with a fixed first argument of "101". A second PatchProxy
 * check guards the fragment's reload step separately from the click handler itself.
 */
package app.check.callback

import android.view.View
import app.check.api.CheckApi
import app.network.call.NetworkHolder
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment

/**
 * Requests the quotation items again on click. PriceQuotationCallback handles the response.
 */
class QuotationReloadClickListener(private val fragment: ArtificialCheckFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(fragment, v), null, ArtificialCheckFragment.changeQuickRedirect, true, 2848, arrayOf<Class<*>>(ArtificialCheckFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            // If this inner check is supported, no request is sent, but the outer handler still
            // records the exit event.
            if (!com.meituan.robust.PatchProxy.proxy(arrayOfNulls<Any>(0), fragment, ArtificialCheckFragment.changeQuickRedirect, false, 2839, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                // Any exception thrown while creating the service or enqueueing is caught. The
                // handler therefore still reaches onClickEventExit, and no response callback runs
                // for that click.
                try {
                    NetworkHolder.instance.createService(CheckApi::class.java)
                        .getQueryPriceItems("101", ArtificialCheckFragment.getBrandIdOf(fragment), ArtificialCheckFragment.getModelIdOf(fragment))
                        .enqueue(PriceQuotationCallback(fragment))
                } catch (e: Exception) {
                }
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }

}
