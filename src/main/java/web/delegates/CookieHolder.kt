package web.delegates

import android.webkit.CookieManager

/** The web view's cookies as the native side holds them. */
class CookieHolder {

    /** "1" when the native cookie store holds cookies for the pages (the container syncs them in), else "0". */
    val cookieFromNative: String
        get() = if (CookieManager.getInstance().hasCookies()) "1" else "0"
}
