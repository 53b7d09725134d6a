/*
 * Assembles the settings a web container starts with and hands them to WebContainerConfig. The
 * Builder collects values through setters and public vars. Its build() then checks the required
 * values, adds fixed flags and derives the request header list before it calls the constructor.
 * The constructor forwards the values to the superclass and also keeps the delegate set under its
 * concrete WebDelegateSet type, which the delegateSet override returns and WebConfigHolder reads.
 */
package app.webview.global

import android.app.Application
import app.device2.StatusBarHelper
import app.device2.SystemInfo
import app.webview.bridge.spi.BridgeClassProvider
import app.webview.callback.WebDelegates
import app.webview.config.CookieChangeConfig
import app.webview.whitelist.WebLoadConfig
import app.webview.WebContainerConfig
import web.delegates.WebDelegateSet

open class WebConfig(
    application: Application,
    versionCode: Int,
    versionName: String,
    debug: Boolean,
    t: String,
    identifier: String,
    baseUrl: String,
    delegateSet: WebDelegateSet,
    headers: List<String>?,
    cacheEnabled: Boolean,
    secure: Boolean,
    extraInfo: String?,
    enabled: Boolean,
    pluginDelegate: BridgeClassProvider?,
    whiteListConfig: WebLoadConfig?,
    extraCode: Int? = null,
    silent: Boolean,
    cookieChangeConfig: CookieChangeConfig?
) : WebContainerConfig(
    context = application,
    versionName = versionName,
    debug = debug,
    type = t,
    identifier = identifier,
    baseUrl = baseUrl,
    headers = headers,
    cacheEnabled = cacheEnabled,
    secure = secure,
    extraInfo = extraInfo,
    enabled = enabled,
    whiteListConfig = whiteListConfig,
    pluginDelegate = pluginDelegate,
    delegateSet = delegateSet,
    extraCode = null,
    silent = silent,
    cookieChangeConfig = cookieChangeConfig
) {

    /**
     * Callers typed against WebContainerConfig get the same object that is exposed as
     * webDelegateSet.
     */
    override val delegateSet: WebDelegates
        get() = webDelegateSet

    /**
     * Keeps the concrete WebDelegateSet so its cookie and route delegates stay reachable without a
     * cast.
     */
    val webDelegateSet: WebDelegateSet

    init {
        this.webDelegateSet = delegateSet
    }

    class Builder {
        private var application: Application? = null

        /**
         * Stays 0 when it is never assigned, since build() does not require it.
         */
        var versionCode: Int = 0

        private var versionName: String? = null

        private var debug: Boolean? = null

        private var type: String? = null

        private var identifier: String? = null

        private var baseUrl: String? = null

        private var delegateSet: WebDelegateSet? = null

        /**
         * secure and enabled have no setters here, so every build uses true and true.
         */
        var cacheEnabled: Boolean = false

        private var secure = true

        var extraInfo: String? = null

        private var enabled = true

        var pluginDelegate: BridgeClassProvider? = null

        /** Set by the boot step; the container reads neither. */
        var enableCrossDomain = false

        var hybridTinkerEnabled = false

        private var whiteListConfig: WebLoadConfig? = null

        fun setApplication(application: Application) = apply {
            this.application = application
        }

        fun setVersionName(versionName: String) = apply {
            this.versionName = versionName
        }

        fun setDebug(debug: Boolean) = apply {
            this.debug = debug
        }

        fun setType(t: String) = apply {
            this.type = t
        }

        fun setIdentifier(identifier: String) = apply {
            this.identifier = identifier
        }

        fun setBaseUrl(baseUrl: String) = apply {
            this.baseUrl = baseUrl
        }

        fun setDelegateSet(webViewDelegateSet: WebDelegateSet): Builder = apply {
            this.delegateSet = webViewDelegateSet
        }

        fun setWhiteListConfig(whiteListConfig: WebLoadConfig?): Builder = apply {
            this.whiteListConfig = whiteListConfig
        }

        /**
         * Throws NullPointerException if application, versionName, debug, type, identifier,
         * baseUrl or delegateSet was never set. Every built config has silent false and
         * cookieChangeConfig null.
         */
        fun build(): WebConfig {
            return WebConfig(
                    application = application!!,
                    versionCode = versionCode,
                    versionName = versionName!!,
                    debug = debug!!,
                    t = type!!,
                    identifier = identifier!!,
                    baseUrl = baseUrl!!,
                    delegateSet = delegateSet!!,
                headers = ArrayList<String>().apply {
                    // The device header has the form "zzDevice/1_<status bar height>_<density>",
                    // so a height of 63 and a density of 2.75 give "zzDevice/1_63_2.75".
                    add(
                        StringBuilder("zzDevice/1_").apply {
                            val application = this@Builder.application!!
                            // The status bar height is looked up once and cached
                            if (StatusBarHelper.statusBarHeight < 0) {
                                // Only a negative stored height triggers a read, so later builds
                                // reuse the value kept in StatusBarHelper.
                                StatusBarHelper.statusBarHeight = SystemInfo.readStatusBarHeight(application)
                            }
                            append(StatusBarHelper.statusBarHeight)
                            append('_')
                            // Density is the display scale factor as a Float, appended in its
                            // default string form.
                            append(this@Builder.application!!.resources.getDisplayMetrics().density)
                        }.toString());
                    // Inserting at index 0 puts this header ahead of the device header. The next
                    // line then goes in front of it, so the final order is version, type, device,
                    // app.
                    add(0, "zzT/${this@Builder.type}");
                    add(0, "zzVersion/${this@Builder.versionName}");
                    add("zzApp/${this@Builder.identifier}");
                },
                cacheEnabled = cacheEnabled,
                secure = secure,
                pluginDelegate = pluginDelegate,
                whiteListConfig = whiteListConfig,
                enabled = enabled,
                extraInfo = extraInfo,
                silent = false,
                cookieChangeConfig = null
            )
        }
    }
}
