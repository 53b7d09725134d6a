/*
 * Acts on a Boolean answer about geolocation for one web origin. True grants the permission to the
 * WebView callback at once. False shows a deny/allow confirmation dialog in the container's
 * activity. The callback, origin and container are fixed at construction, and call is the only
 * entry point.
 */
package app.ui.errorhandler

import android.webkit.GeolocationPermissions
import androidx.fragment.app.FragmentActivity
import app.dialog.builder.DialogBuilder
import app.dialog.model.AlertContentParams
import app.dialog.model.AlertLayoutParams
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import rx.functions.Action1

class GeolocationPermissionPrompt(
    @JvmField val callback: GeolocationPermissions.Callback?,
    @JvmField val origin: String,
    @JvmField val containerLayout: WebContainerLayout
) :
    Action1<Boolean?> {
    override fun call(result: Boolean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback, origin, containerLayout, result), null,
                WebChromeDelegate.changeQuickRedirect, true, 4723,
                arrayOf<Class<*>>(GeolocationPermissions.Callback::class.java, String::class.java,
                    WebContainerLayout::class.java, Boolean::class.javaObjectType), Void.TYPE).isSupported) {
            return
        }
        // A null result throws here rather than counting as either answer.
        if (result!!) {
            if (null != callback) {
                // Grants access for this origin with retain set to false, so the WebView is not
                // asked to remember the grant.
                callback.invoke(origin, true, false)
            }
        } else {
            val builder: DialogBuilder = DialogBuilder.newInstance()
            builder.type = "titleContentLeftAndRightTwoBtnType"
            val contentParams = AlertContentParams<Any?>()
            contentParams.title = "地理位置授权"
            contentParams.content = "允许" + origin + "访问您当前的地理位置信息？"
            contentParams.buttons = arrayOf("拒绝", "允许")
            builder.contentParams = contentParams
            val layoutParams = AlertLayoutParams()
            layoutParams.isCancelable = false
            layoutParams.isCanceledOnTouchOutside = true
            layoutParams.messageGravity = 0
            builder.layoutParams = layoutParams
            // The dialog's button choice goes to GeolocationDialogCallback along with the same
            // callback and origin.
            builder.subscriber = GeolocationDialogCallback(callback, origin)
            // Throws if the container has no host or the host's activity is not a
            // FragmentActivity.
            builder.show((containerLayout.host?.getActivity() as FragmentActivity).supportFragmentManager)
        }
    }
}
