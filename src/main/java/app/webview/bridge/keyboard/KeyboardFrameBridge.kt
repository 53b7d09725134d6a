/*
 * Lets a page subscribe to keyboard show and hide events. Each call to
 * setKeyboardFrameChangeCallback attaches a KeyboardUtil layout listener to the host activity and
 * stores it in listenerList. That listener answers the same request every time the keyboard state
 * changes, sending kbState "1" or "0" and the height reported by KeyboardUtil. On detach, every
 * stored listener is removed from the content view's tree observer.
 */
package app.webview.bridge.keyboard

import android.view.ViewGroup
import android.view.ViewTreeObserver

import cn.dreamtobe.kpswitch.util.KeyboardUtil
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

import app.bridge.kraken.TypeMarker
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.JsBridge

@JsBridge
@TypeMarker
class KeyboardFrameBridge : JsAbility() {

    // Layout listeners registered for keyboard changes, removed again on detach
    private var listenerList: MutableList<ViewTreeObserver.OnGlobalLayoutListener>? = null

    /**
     * Creates the list on first registration, so listenerList stays null until a callback has been
     * requested.
     */
    private fun getListenerList(): MutableList<ViewTreeObserver.OnGlobalLayoutListener> {
        if (listenerList == null) {
            listenerList = ArrayList()
        }
        return listenerList!!
    }

    private fun removeCurrent() {
        listenerList?.forEach {
            // Removal goes through the activity's content view; if hostActivity is null by then,
            // nothing is removed.
            hostActivity?.findViewById<ViewGroup>(
                android.R.id.content
            )?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
    }

    override fun onDetach() {
        removeCurrent()
    }

    @AbilityMethodForJs(param = InvokeParam::class)
    fun setKeyboardFrameChangeCallback(req: JsBridgeCall<InvokeParam>) {
        try {
            // A null host throws here, and the catch below only logs it, so no listener is stored
            // for that call.
            val hostActivity = hostActivity!!
            val onGlobalLayoutListener = KeyboardUtil.attach(hostActivity,
                KPSwitchFSPanelFrameLayout(hostActivity)
                ) { show: Boolean ->
                if (show) {
                    req.completeByCodeVarargs(
                        "0",
                        "键盘显示了",
                        "kbState",
                        "1",
                        "height",
                        KeyboardUtil.getKeyboardHeight(hostActivity).toString()
                    )
                } else {
                    req.completeByCodeVarargs(
                        "0",
                        "键盘隐藏了",
                        "kbState",
                        "0",
                        "height",
                        KeyboardUtil.getKeyboardHeight(hostActivity).toString()
                    )
                }
            }
            getListenerList().add(onGlobalLayoutListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        req.finishCallback()
    }

}
