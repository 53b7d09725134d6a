/*
 * Lets a web page make the device vibrate: the public systemShake parses a duration string from
 * the bridge call, replies "-1" if it is not a number, and otherwise hands the context and
 * duration to the private overload, which drives the Vibrator service. Both methods first defer to
 * PatchProxy and return early when a handler takes the call.
 */
package f.k.i.w.a.a.b.shake

import android.content.Context
import android.os.Vibrator
import app.bridge.kraken.TypeMarker
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.BridgeField
import app.webview.bridge.JsBridge
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@JsBridge
@TypeMarker
class ShakeBridge : JsAbility() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * time is a string from JS and is parsed only in systemShake, so its format is checked at call
     * time.
     */
    data class SystemShakeParam(@BridgeField var time: String) : InvokeParam()

    @AbilityMethodForJs(param = SystemShakeParam::class)
    fun systemShake(req: JsBridgeCall<SystemShakeParam>) {
        if (PatchProxy.proxy(arrayOf<Any>(req), this, changeQuickRedirect, false, 7863, arrayOf<Class<*>>(JsBridgeCall::class.java), Void.TYPE).isSupported) {
            return
        }
        /**
         * A non-numeric value such as "abc" completes the call with "-1" and returns before any
         * vibration.
         */
        val time: Long = try {
            req.data.time.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            req.completeByCodeMsg("-1", "time不是数字")
            return
        }
        /**
         * The "0" reply is sent right after vibrate is requested, without waiting for the
         * vibration to end.
         */
        systemShake(req.jsContainer.getContext(), time)
        req.completeByCodeMsg("0", "调用成功")
    }

    private fun systemShake(context: Context, duration: Long) {
        if (PatchProxy.proxy(arrayOf<Any>(context, duration), this, changeQuickRedirect, false, 7864, arrayOf<Class<*>>(Context::class.java, java.lang.Long.TYPE), Void.TYPE).isSupported) {
            return
        }
        val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The pattern waits 0 ms, then vibrates for duration ms; repeat index -1 plays it only
        // once.
        vibrator.vibrate(longArrayOf(0, duration), -1)
    }
}
