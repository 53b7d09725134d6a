/*
 * Implements IInitNetwork and leaves the given OkHttp builder completely unchanged.
 */
package app.network.init

import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork
import okhttp3.OkHttpClient

/**
 * 空操作初始化器 —— 不注册任何功能。
 */
internal class NoOpNetworkInit : IInitNetwork {
    override fun init(builder: OkHttpClient.Builder) {
    }

}
