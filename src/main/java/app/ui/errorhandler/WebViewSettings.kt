/*
 * Bundles a fixed set of ten web delegates into a WebDelegateSet, with fresh instances for each
 * WebViewSettings; only PpuInfoHolder uses the ppu argument.
 */
package app.ui.errorhandler

import f.k.f.c0.b.param.UrlParamAppenderRegistry
import web.delegates.WebDelegateSet
import com.meituan.robust.ChangeQuickRedirect

class WebViewSettings(ppu: String) : WebDelegateSet(
    ToastMessageSink(),
    LogAdapter(),
    WebErrorLogger(),
    PageActionTracker(),
    WebUrlRewriter(urlProcessingLine = UrlParamAppenderRegistry()),
    WebCookieProvider(),
    PpuInfoHolder(ppu),
    ZeroFloatArrayProvider(),
    RouteNavigator(),
    EmptyMapProvider()
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
