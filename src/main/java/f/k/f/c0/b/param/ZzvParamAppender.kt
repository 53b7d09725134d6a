/*
 * Appends a "zzv" query parameter taken from the appVersion of WebViewCommonViewModel, which it
 * looks up through the given ViewModelProvider. Both methods first let the patch dispatch supply
 * the result. Otherwise the fragment variant goes through UrlParamAppenderDefaults, which calls
 * appendParam back and drops the fragment.
 */
package f.k.f.c0.b.param

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import f.k.f.c0.b.param.UrlParamAppenderRegistry.UrlParamAppender
import app.info.locator.ServiceLocator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.page.data.WebViewCommonViewModel

/**
 * 添加 zzv 参数
 */
class ZzvParamAppender : UrlParamAppender {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun appendParam(url: String, provider: ViewModelProvider): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(url, provider), this, changeQuickRedirect, false, 4756,
            arrayOf<Class<*>>(String::class.java, ViewModelProvider::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        // The provider returns the model already held in its store for this class, or creates one,
        // so the value reflects that shared model at call time.
        val vm = provider[WebViewCommonViewModel::class.java]
        val zzvParam = vm.appVersion
        // An empty version leaves the url exactly as passed, so no empty zzv key is ever added.
        if (zzvParam.isEmpty()) {
            return url
        }

        // Only a non-empty value reaches addUrlParams, with "zzv" as the key; its result is
        // returned unchanged.
        return ServiceLocator.buttonText.addUrlParams(url, "zzv", zzvParam)
    }

    override fun appendParamForFragment(fragment: Fragment, url: String, provider: ViewModelProvider): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(fragment, url, provider), this, changeQuickRedirect, false, 4757,
            arrayOf<Class<*>>(Fragment::class.java, String::class.java, ViewModelProvider::class.java),
            String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return UrlParamAppender.UrlParamAppenderDefaults.appendParam(this, fragment, url, provider)
    }
}
