/*
 * Holds the settings for a dialog as public fields that can be set directly or through chained
 * setters: title, message, button labels, a typed data payload, click and status listeners, and a
 * dismiss listener. Instances come from the companion's create() or the constructor, and nothing
 * here builds or shows a dialog.
 */
package app.web.container.callback

import android.content.DialogInterface
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class DialogBuilder<T> {

    companion object Factory {
        fun <T> create(): DialogBuilder<T> {
            return DialogBuilder()
        }
    }

    /**
     * 标题
     */
    @JvmField
    var title: CharSequence? = null
    /**
     * 消息
     */
    @JvmField
    var message: CharSequence? = null
    @JvmField
    var buttonTexts: List<String>? = null
    @JvmField
    var data: T? = null
    @JvmField
    var positiveListener: ClickListener? = null
    @JvmField
    var negativeListener: ClickListener? = null
    @JvmField
    var view: StatusListener? = null
    @JvmField
    var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Returns this typed as DialogBuilder<*>, so calls chained after it lose the type argument T,
     * unlike the two listener setters.
     */
    fun setButtonText(btnText: List<String>): DialogBuilder<*> {
        this.buttonTexts = btnText
        return this
    }


    fun setPositiveListener(listener: ClickListener): DialogBuilder<T> {
        this.positiveListener = listener
        return this
    }

    fun setNegativeListener(listener: ClickListener): DialogBuilder<T> {
        this.negativeListener = listener
        return this
    }


}
