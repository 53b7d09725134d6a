package com.ralsavex.module.network.okhttpwrapper.init;

import okhttp3.OkHttpClient;

/**
 * One step of setting up the app's OkHttpClient: it adds its interceptors or settings to the
 * builder before the client is built.
 */
public interface IInitNetwork {
    void init(OkHttpClient.Builder builder);
}
