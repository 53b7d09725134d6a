/*
 * Handles clicks for a NetAndBtnLottiePlaceHolderLayout. It opens an instrumentation click event,
 * lets the PatchProxy hook take over, and otherwise records an auto-track click. If the layout's
 * placeholderChangeListener is a NetAndBtnPlaceHolderCallback, it then reports the click with the
 * layout's btnJump and btnJumpExtra.
 */
package app.ui.placeholder

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.uilib.zzplaceholder.NetAndBtnLottiePlaceHolderLayout

class PlaceHolderClickListener(private val l: NetAndBtnLottiePlaceHolderLayout?) : View.OnClickListener {
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // The hook gets the layout class's changeQuickRedirect, a null receiver and the static
        // flag true, with the layout and the view as its arguments.
        if (PatchProxy.proxy(
                arrayOf(l, v),
                null,
                NetAndBtnLottiePlaceHolderLayout.changeQuickRedirect,
                true,
                13371,
                arrayOf(
                    NetAndBtnLottiePlaceHolderLayout::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            // onClickEventExit runs on both return paths, so every onClickEventEnter is matched.
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // The layout must be non-null here, and btnJump must be set whenever the listener is a
        // NetAndBtnPlaceHolderCallback; any other listener type gets no call.
        val listener = l!!.placeholderChangeListener
        if (listener is NetAndBtnPlaceHolderCallback) {
            listener.onBtnJumpClick(l.btnJump!!, l.btnJumpExtra)
        }
        NBSActionInstrumentation.onClickEventExit()
    }

}
