/*
 * Adds the shared User-Agent interceptor to each OkHttpClient.Builder passed to init through the
 * IInitNetwork hook.
 */
package app.init

import com.meituan.robust.PatchProxy
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork
import okhttp3.OkHttpClient

class NetworkInitializer : IInitNetwork {
    /**
     * 在 OkHttpClient.Builder 上注册 User-Agent 拦截器。
     *
     * @param builder okhttp3.OkHttpClient.Builder 实例
     */
    override fun init(builder: OkHttpClient.Builder) {
        // The patch lookup uses the static changeQuickRedirect of NetworkInit, not a field of this
        // class.
        if (PatchProxy.proxy(arrayOf<Any>(builder), null, NetworkInit.changeQuickRedirect, true, 4426,
                        arrayOf<Class<*>>(OkHttpClient.Builder::class.java), Void.TYPE).isSupported) {
            return
        }
        //User-Agent 拦截器
        builder.addInterceptor(UserAgentInterceptor.INSTANCE)
    }

    companion object {
        /**
         * One shared instance, since init keeps no state.
         */
        val INSTANCE = NetworkInitializer()
    }
}
