/*
 * A Runnable that opens a URL outside the app. It builds an ACTION_VIEW intent for the URL,
 * finishes the fragment's current activity and then starts the intent from that same activity. A
 * PatchProxy check can skip all of this.
 */
package webview.router.action

import android.content.Intent
import android.net.Uri
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.webview.wrapper.view.WebContainerFragment
import app.util.LogUtil

class OpenInBrowserTask(
    private val url: String,
    private val fragment: WebContainerFragment
) : Runnable {
    override fun run() {
        openBrowser(url, fragment)
    }

    companion object {
        private fun openBrowser(url: String, fragment: WebContainerFragment) {
            if (PatchProxy.proxy(
                    arrayOf(url, fragment),
                    null,
                    WebContainerFragment.changeQuickRedirect,
                    true,
                    4820,
                    arrayOf<Class<*>>(
                        String::class.java, WebContainerFragment::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) return
            // ACTION_VIEW with the parsed URL lets the system pick an app that handles its scheme,
            // e.g. a browser for an https link.
            val intent = Intent()
            intent.setAction(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
            try {
                // finish runs before startActivity, and the same activity still starts the intent
                // because finish only schedules teardown. If currentActivity returns null, both
                // calls are skipped.
                fragment.currentActivity()?.finish()
                fragment.currentActivity()?.startActivity(intent)
            } catch (e: Exception) {
                LogUtil.logError("跳转系统浏览器失败", e)
            }
        }
    }
}
