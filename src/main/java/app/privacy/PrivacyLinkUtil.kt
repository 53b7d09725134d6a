/*
 * Makes ranges of privacy text clickable and opens policy URLs. addClickableSpan attaches a
 * private LinkClickSpan, which runs the action the caller supplies and paints its text in the link
 * colour. The static openUrl lets outside code reach the private instance method. That method
 * tries an external viewer first and falls back to an in-app web route. Each entry point first
 * offers the call to a Robust patch and returns early if the patch handles it.
 */
package app.privacy

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.huntersopentandard.R
import com.ralsavex.zzrouter.vo.RouteBus
import app.info.locator.AppContext
import app.util.UtilExport
import app.router.UrlRouter

/**
 * 隐私弹窗链接工具，处理 ClickableSpan
 */
class PrivacyLinkUtil {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val instance = PrivacyLinkUtil()

        @JvmStatic
        fun openUrl(linkUtil: PrivacyLinkUtil, activity: FragmentActivity, url: String) {
            if (PatchProxy.proxy(arrayOf<Any?>(linkUtil, activity, url), null, changeQuickRedirect, true, 4558,
                    arrayOf<Class<*>>(PrivacyLinkUtil::class.java, FragmentActivity::class.java, String::class.java),
                    Void.TYPE).isSupported) return
            linkUtil.openUrl(activity, url)
        }
    }

    fun addClickableSpan(string: SpannableString, start: Int, end: Int, action: () -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any?>(string, start, end, action), this, changeQuickRedirect, false, 4547,
                arrayOf<Class<*>>(SpannableString::class.java, Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!, Function0::class.java),
                Void.TYPE).isSupported) return
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the link. Start and
        // end must lie within the string, because setSpan rejects an out-of-range span.
        string.setSpan(LinkClickSpan(action), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun openUrl(activity: FragmentActivity, url: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, url), this, changeQuickRedirect, false, 4548,
                arrayOf<Class<*>>(FragmentActivity::class.java, String::class.java), Void.TYPE).isSupported) return
        // 尝试使用浏览器打开，失败则用 WebView
        try {
            val uri = Uri.parse(url)
            // Throws if no installed app handles ACTION_VIEW for this URI, which sends control to
            // the catch branch instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            // fallback：使用 ZZRouter 打开 WebView
            val bus: RouteBus = UrlRouter.newRoute()
            // Reached on any exception from the external launch; the same URL string is handed on
            // unchanged as the url parameter.
            bus.module = "core"
            bus.page = "web"
            bus.action = "jump"
            bus.setParam("url", url).navigate(activity)
        }
    }

    @NBSInstrumented
    private class LinkClickSpan(private val action: () -> Unit) : ClickableSpan() {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onClick(widget: View) {
            NBSActionInstrumentation.onClickEventEnter(widget)
            if (PatchProxy.proxy(arrayOf<Any?>(widget), this,
                    changeQuickRedirect, false, 4571,
                    arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            // The enter and exit tracing calls bracket both the patched path and the normal path,
            // so each click is closed exactly once.
            action.invoke()
            NBSActionInstrumentation.onClickEventExit()
        }

        override fun updateDrawState(ds: TextPaint) {
            if (PatchProxy.proxy(arrayOf<Any?>(ds), this,
                    changeQuickRedirect, false, 4572,
                    arrayOf<Class<*>>(TextPaint::class.java), Void.TYPE).isSupported) return
            // Only the colour is set. Because the super implementation is not called, the default
            // link underline is not applied.
            ds.color = (UtilExport.APP as AppContext).getColor(R.color.RGB_4A90E2)
        }
    }
}
