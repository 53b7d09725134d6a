package app.network.init

import app.network.cookie.CookieInterceptor

/**
 * 沿用 CookieInterceptor 全部行为的拦截器。
 */
internal class NetworkInterceptor : CookieInterceptor()
