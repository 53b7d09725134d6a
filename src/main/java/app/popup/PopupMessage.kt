/*
 * Mutable holder for a popup request: a weakly held parent activity, a position, a popup type, a
 * target-shown flag and a callback. getCallback works like a lateinit getter, throwing when no
 * callback has been set. toString calls getCallback, so printing an instance without a callback
 * throws. Each method first offers the call to PatchProxy.
 */
package app.popup

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference

class PopupMessage {
    /**
     * A weak reference does not keep the activity alive, so get() may return null once it has been
     * collected.
     */
    var parent: WeakReference<Activity>? = null
    var position: Int = 0
    var popupType: Int? = 0
    var isTargetShow: Boolean = false

    @JvmField
    var callback: Runnable? = null

    fun getCallback(): Runnable {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11960, arrayOf<Class<*>>(), Runnable::class.java)
        if (result.isSupported) {
            return result.result as Runnable
        }
        // A null callback raises UninitializedPropertyAccessException rather than returning null.
        return callback ?: throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11962, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // priority, isShow, isDelayShow, id, isGeneralWindow and desc are fixed literals here, not
        // fields of this object.
        return "PopupMessage(parent=" + parent +
                ", position=" + position +
                ", popupType=" + popupType +
                ", priority=" + 0 +
                ", isShow=" + true +
                ", isDelayShow=" + false +
                ", id=" + null +
                ", isGeneralWindow=" + null +
                ", desc=" + null +
                ", isTargetShow=" + isTargetShow +
                ", callback=" + getCallback() + ")"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
