/*
 * Groups the UrlParamAppender contract with a registry whose appenders list starts with
 * TtParamAppender and then ZzvParamAppender. Each appender reads one value from a ViewModel and
 * returns a rewritten url. The fragment variant falls back to UrlParamAppenderDefaults, which
 * ignores the fragment and calls appendParam.
 */
package f.k.f.c0.b.param

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * URL 动态参数追加器注册表
 */
class UrlParamAppenderRegistry {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 某个 APP 需要根据 ViewModel 获取到某个特定的 URL 参数, 再追加为查询参数.
     */
    interface UrlParamAppender {

        /**
         * 追加URL中而外的参数
         *
         * @param url 原始url
         * @param provider 用以取值的ViewModelProvider
         * @return 拼接完成后的URL
         */
        fun appendParam(url: String, provider: ViewModelProvider): String

        /**
         * 追加URL中而外的参数
         *
         * @param fragment 当前所在的 Fragment
         * @param url 原始url
         * @param provider 用以取值的ViewModelProvider
         * @return 拼接完成后的URL
         */
        fun appendParamForFragment(fragment: Fragment, url: String, provider: ViewModelProvider): String

        /**
         * Default implementations of UrlParamAppender methods.
         */
        object UrlParamAppenderDefaults {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            /**
             * Shared fallback for appendParamForFragment. Unless patched, the fragment argument is
             * dropped and the result equals appender.appendParam(url, provider). It dispatches
             * with no receiver object, as a static call.
             */
            @JvmStatic
            fun appendParam(appender: UrlParamAppender, fragment: Fragment, url: String, provider: ViewModelProvider): String {
                val result = PatchProxy.proxy(arrayOf<Any?>(appender, fragment, url, provider), null,
                    changeQuickRedirect, true, 4759,
                    arrayOf<Class<*>>(UrlParamAppender::class.java, Fragment::class.java, String::class.java,
                        ViewModelProvider::class.java), String::class.java)
                if (result.isSupported) {
                    return result.result as String
                } else {
                    return appender.appendParam(url, provider)
                }
            }
        }
    }

    /**
     * 追加器列表
     */
    @JvmField
    val appenders: ArrayList<UrlParamAppender> = ArrayList()

    /**
     * Each registry builds its own appender instances. List order is insertion order, tt before
     * zzv, and the list stays public and mutable for callers.
     */
    init {
        appenders.add(TtParamAppender())
        appenders.add(ZzvParamAppender())
    }

}
