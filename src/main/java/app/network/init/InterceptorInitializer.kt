/*
 * Adds one NetworkInterceptor as an application interceptor to the OkHttp builder it is given.
 */
package app.network.init

import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork
import okhttp3.OkHttpClient

/**
 * 拦截器初始化器 —— 注册 NetworkInterceptor。
 */
internal class InterceptorInitializer : IInitNetwork {
    override fun init(builder: OkHttpClient.Builder) {
        builder.addInterceptor(NetworkInterceptor())
    }

}
