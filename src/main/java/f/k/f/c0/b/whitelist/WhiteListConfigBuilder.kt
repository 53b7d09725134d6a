/*
 * Builds the webview WebLoadConfig from fixed default host lists and three verify strategies.
 * buildConfig fills one WebLoadConfigBuilder step by step, taking the lists from the four getters
 * on this class. Each setter step can be taken over by a patch on the builder class that returns a
 * replacement builder. Later steps then work on whatever builder the previous step left, and
 * build() runs last on that final builder. Each getter also yields to its own patch result before
 * returning a freshly built list.
 */
package f.k.f.c0.b.whitelist

import app.webview.whitelist.WebLoadConfig
import app.webview.whitelist2.DomainSuffixValidator
import app.webview.whitelist2.WhitelistVerifyStrategy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.whitelist.verifystrategy.MixVerifyStrategy
import com.ralsavex.module.webview.container.buz.whitelist.verifystrategy.NotAddZZCookieStrategy

class WhiteListConfigBuilder {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField
        val DEFAULT = WhiteListConfigBuilder()
    }

    /**
     * A patched result here replaces the whole build, including every step below.
     */
    fun buildConfig(): WebLoadConfig? {
        val configResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4778,
            arrayOf<Class<*>>(), WebLoadConfig::class.java)
        if (configResult.isSupported) {
            return configResult.result as WebLoadConfig?
        }
        var builder = WebLoadConfig.WebLoadConfigBuilder()
        // hostList is assigned directly, without the builder dispatch that the later list settings
        // go through.
        builder.hostList = getDefaultOpenHosts()

        // 以下每项设置都先走 Builder 的热修复分发, 未命中时直接赋值.
        val pathHosts = getDefaultOpenHosts()
        // The dispatch receives the builder and WebLoadConfigBuilder's own redirect slot, not this
        // class's. A patch of the builder's setter, rather than of this class, can therefore take
        // this step over.
        val pathResult = PatchProxy.proxy(arrayOf<Any?>(pathHosts), builder,
            WebLoadConfig.WebLoadConfigBuilder.changeQuickRedirect, false, 8287,
            arrayOf<Class<*>>(List::class.java), WebLoadConfig.WebLoadConfigBuilder::class.java)
        if (pathResult.isSupported) {
            // The returned builder replaces the local one, so every following step, and build(),
            // apply to it. Anything set earlier on the old builder survives only if the patch
            // carried it over.
            builder = pathResult.result as WebLoadConfig.WebLoadConfigBuilder
        } else {
            builder.pathList = pathHosts
        }

        val apiHosts = getDefaultApiHosts()
        val apiResult = PatchProxy.proxy(arrayOf<Any?>(apiHosts), builder,
            WebLoadConfig.WebLoadConfigBuilder.changeQuickRedirect, false, 8290,
            arrayOf<Class<*>>(List::class.java), WebLoadConfig.WebLoadConfigBuilder::class.java)
        if (apiResult.isSupported) {
            builder = apiResult.result as WebLoadConfig.WebLoadConfigBuilder
        } else {
            builder.defApiHostWhiteList = apiHosts
        }

        val cookieHosts = getDefaultCookieHosts()
        val cookieResult = PatchProxy.proxy(arrayOf<Any?>(cookieHosts), builder,
            WebLoadConfig.WebLoadConfigBuilder.changeQuickRedirect, false, 8288,
            arrayOf<Class<*>>(List::class.java), WebLoadConfig.WebLoadConfigBuilder::class.java)
        if (cookieResult.isSupported) {
            builder = cookieResult.result as WebLoadConfig.WebLoadConfigBuilder
        } else {
            builder.defCookieHostWhiteList = cookieHosts
        }

        val cookieBanHosts = getDefaultCookieBanHosts()
        val cookieBanResult = PatchProxy.proxy(arrayOf<Any?>(cookieBanHosts), builder,
            WebLoadConfig.WebLoadConfigBuilder.changeQuickRedirect, false, 8289,
            arrayOf<Class<*>>(List::class.java), WebLoadConfig.WebLoadConfigBuilder::class.java)
        if (cookieBanResult.isSupported) {
            builder = cookieBanResult.result as WebLoadConfig.WebLoadConfigBuilder
        } else {
            builder.defCookieHostBanList = cookieBanHosts
        }

        // setLoadUrlStrategy is called directly with no dispatch, and its return value becomes the
        // builder for the remaining steps.
        builder = builder.setLoadUrlStrategy(MixVerifyStrategy())

        val accessApiStrategy = DomainSuffixValidator()
        // The declared class array must match the patched setter's parameter type. That is why it
        // stays WhitelistVerifyStrategy rather than the concrete DomainSuffixValidator.
        val accessApiResult = PatchProxy.proxy(arrayOf<Any?>(accessApiStrategy), builder,
            WebLoadConfig.WebLoadConfigBuilder.changeQuickRedirect, false, 8293,
            arrayOf<Class<*>>(WhitelistVerifyStrategy::class.java), WebLoadConfig.WebLoadConfigBuilder::class.java)
        if (accessApiResult.isSupported) {
            builder = accessApiResult.result as WebLoadConfig.WebLoadConfigBuilder
        } else {
            builder.accessApiStrategy = accessApiStrategy
        }

        val syncCookieStrategy = NotAddZZCookieStrategy()
        // The type passed here is again WhitelistVerifyStrategy, not NotAddZZCookieStrategy, to match
        // the setter's declared parameter.
        val syncCookieResult = PatchProxy.proxy(arrayOf<Any?>(syncCookieStrategy), builder,
            WebLoadConfig.WebLoadConfigBuilder.changeQuickRedirect, false, 8292,
            arrayOf<Class<*>>(WhitelistVerifyStrategy::class.java), WebLoadConfig.WebLoadConfigBuilder::class.java)
        if (syncCookieResult.isSupported) {
            builder = syncCookieResult.result as WebLoadConfig.WebLoadConfigBuilder
        } else {
            builder.syncCookieStrategy = syncCookieStrategy
        }
        // build() runs on whichever builder the last step left, which may be one returned by a
        // patch.
        return builder.build()
    }

    /**
     * 需要支持的二级域名。。。
     */
    fun getDefaultOpenHosts(): List<String> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4779,
            arrayOf<Class<*>>(), List::class.java)
        if (result.isSupported) {
            return result.result as List<String>
        } else {
            // Seven entries: six with a leading dot and one full host name. A new ArrayList is
            // built on each call, so a caller may change it without affecting later calls.
            return arrayListOf<String>().apply {
                add(".portal.example")
                add(".market.example")
                add(".wholesale.example")
                add(".toolkit.example")
                add(".assets.example")
                add(".phones.example")
                add("m.wholesale.example")
            }
        }
    }

    /**
     * Nine default API host entries, mixing bare domains with a single leading-dot entry. A new
     * mutable list is returned on every unpatched call.
     */
    fun getDefaultApiHosts(): List<String> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4780,
            arrayOf<Class<*>>(), List::class.java)
        if (result.isSupported) {
            return result.result as List<String>
        } else {
            return mutableListOf<String>().apply {
                add("market.example")
                add("portal.example")
                add("udesk.cn")
                add("duiba.com.cn")
                add("resale.example")
                add("gifts.example")
                add("mediahub.example")
                add(".phones.example")
                add("h5.phones.example")
            }
        }
    }

    /**
     * Two leading-dot entries, set as defCookieHostWhiteList in buildConfig; a new list is
     * returned on every unpatched call.
     */
    fun getDefaultCookieHosts(): List<String> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4781,
            arrayOf<Class<*>>(), List::class.java)
        if (result.isSupported) {
            return result.result as List<String>
        } else {
            return mutableListOf<String>().apply {
                add(".market.example")
                add(".portal.example")
            }
        }
    }

    /**
     * Three full host names with no leading dots, set as defCookieHostBanList in buildConfig. Each
     * one is a subdomain of the ".portal.example" cookie-list entry.
     */
    fun getDefaultCookieBanHosts(): List<String> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4782,
            arrayOf<Class<*>>(), List::class.java)
        if (result.isSupported) {
            return result.result as List<String>
        } else {
            return mutableListOf<String>().apply {
                add("daikuan.portal.example")
                add("m.m.portal.example")
                add("passport.portal.example")
            }
        }
    }

}
