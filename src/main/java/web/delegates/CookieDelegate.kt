package web.delegates

import app.webview.callback.WhitelistProvider

/** The app's cookie delegate: the container's cookie whitelist and sync rules. */
interface CookieDelegate : WhitelistProvider
