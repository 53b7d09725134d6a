/*
 * Holds URL path helpers and a lifecycle sync for a WebContainerLayout, reached through the shared
 * instance. syncLifecycle runs the remaining lifecycle calls for the layout's current state
 * through to dispatchDestroy. The two path methods trim a URI's fragment or path to a comparable
 * form. Each method returns the PatchProxy result when a patch handles it.
 */
package app.web.prerender

import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.widget.WebContainerLayout

class WebContainerHelper private constructor() {


    /**
     * 根据当前生命周期状态依次分发，直至销毁
     */
    fun syncLifecycle(webContainerLayout: WebContainerLayout) {
        if (PatchProxy.proxy(arrayOf<Any?>(webContainerLayout), this, changeQuickRedirect, false, 9217, arrayOf<Class<*>>(WebContainerLayout::class.java), Void.TYPE).isSupported) {
            return
        }
        // A layout not attached to a host is left untouched.
        if (!webContainerLayout.attachedHost) {
            return
        }
        // Any Throwable is swallowed, so a failing step ends the sequence silently and the later
        // steps are skipped.
        try {
            // Ordinal 2 runs pause, stop and destroy; ordinals 1 and 3 run stop and destroy;
            // ordinals 0 and 4 only destroy; any other ordinal does nothing.
            when (webContainerLayout.lifecycleState.ordinal) {
                0 -> {
                    webContainerLayout.dispatchDestroy()
                    return
                }
                1 -> {
                    webContainerLayout.onStop()
                    webContainerLayout.dispatchDestroy()
                    return
                }
                2 -> {
                    webContainerLayout.dispatchPause()
                    webContainerLayout.onStop()
                    webContainerLayout.dispatchDestroy()
                    return
                }
                3 -> {
                    webContainerLayout.onStop()
                    webContainerLayout.dispatchDestroy()
                    return
                }
                4 -> {
                    webContainerLayout.dispatchDestroy()
                }
            }
        } catch (ignored: Throwable) {
        }
    }

    fun getFragmentPath(uri: Uri): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(uri), this, changeQuickRedirect, false, 9216, arrayOf<Class<*>>(Uri::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Query text inside the fragment and one trailing slash are removed; for example,
        // #/detail/?id=3 yields /detail, and a missing fragment yields an empty string.
        var fragmentPath: String? = uri.getFragment()
        if (fragmentPath == null) {
            return ""
        }
        val idx: Int = fragmentPath.indexOf('?')
        if (idx >= 0) {
            fragmentPath = fragmentPath.substring(0, idx)
        }
        if (fragmentPath.endsWith("/")) {
            fragmentPath = fragmentPath.substring(0, fragmentPath.length - 1)
        }
        return fragmentPath
    }

    /**
     * 去掉结尾的 `/`
     */
    fun getNormalizedPath(uri: Uri): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(uri), this, changeQuickRedirect, false, 9215, arrayOf<Class<*>>(Uri::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        var path: String? = uri.getPath()
        if (path == null) {
            return ""
        }
        // Only one slash is removed: /shop/ gives /shop, / gives an empty string, and /a// gives
        // /a/.
        if (path.endsWith("/")) {
            path = path.substring(0, path.length - 1)
        }
        return path
    }

    companion object {
        val instance: WebContainerHelper = WebContainerHelper()

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
