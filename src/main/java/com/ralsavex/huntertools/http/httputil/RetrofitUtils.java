/*
 * Builds the two HttpService clients, one per base URL, each with 30-second timeouts, the
 * HttpsTrustManager socket factory, a header interceptor and OkHttpManager's server interceptor.
 * setCookie or setHeader replaces the shared static header interceptor, and getServiceApi and
 * getServiceApi1 rebuild their client on every call, so a header change reaches only services
 * fetched afterwards. Every non-empty method first asks Robust's PatchProxy whether a patch
 * handles it and, if so, returns the patch's result without running its body.
 */
package com.ralsavex.huntertools.http.httputil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import app.usb.AppConfig;

import java.util.concurrent.TimeUnit;

import app.network.okhttp.OkHttpManager;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class RetrofitUtils {

    /**
     * Patch hook checked by PatchProxy in each method; every method passes its own number, 5002
     * through 5008, with it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reassigned by each unpatched getServiceApi call, so it holds the latest instance rather than
     * serving as a cache.
     */
    private static HttpService mServiceApi;
    private static HttpService mServiceApi1;
    /**
     * Shared by both clients; null until setCookie or setHeader runs, and each replaces it whole,
     * so the last call wins and setHeader drops the cookie.
     */
    private static HttpCommonInterceptor commonInterceptor;

    /**
     * Retrofit resolves HttpService's relative paths against these and rejects a base URL whose
     * path lacks the trailing slash.
     */
    private final static String HTTP_HOST = "https://app.marketplace.example/open/";
    private final static String HTTP_HOST1 = "https://api.inspection.example/";

    private static HttpCommonInterceptor getCookie() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5008, new Class[0], HttpCommonInterceptor.class);
        if (result.isSupported) {
            return (HttpCommonInterceptor) result.result;
        }
        // When no interceptor is stored, a fresh default one is returned but not saved, so each
        // build gets its own.
        return commonInterceptor == null ? new HttpCommonInterceptor.Builder().build() : commonInterceptor;
    }


    /**
     * get网络请求的接口
     *
     * @return retrofit对象
     */
    public static HttpService getServiceApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5002, new Class[0], HttpService.class);
        if (result.isSupported) {
            return (HttpService) result.result;
        }
        initSerVice();
        return mServiceApi;
    }

    public static HttpService getServiceApi1() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5003, new Class[0], HttpService.class);
        if (result.isSupported) {
            return (HttpService) result.result;
        }
        initSerVice1();
        return mServiceApi1;
    }

    private static void initSerVice() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Interceptors run in the order added, so the header interceptor adds its header before
        // OkHttpManager.ServerInterceptor sees the request.
        OkHttpClient.Builder okHttpClientBuilder =
                new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(HttpsTrustManager.createSSLSocketFactory(), HttpsTrustManager.getTrustManager())
                .addInterceptor(getCookie())
                .addInterceptor(new OkHttpManager.ServerInterceptor());

        // okHttpClientBuilder is a non-null OkHttpClient.Builder, so the instanceof test holds and
        // the client comes from NBSOkHttp3Instrumentation.builderInit.
        OkHttpClient build = !(okHttpClientBuilder instanceof OkHttpClient.Builder) ? okHttpClientBuilder.build() : NBSOkHttp3Instrumentation.builderInit(okHttpClientBuilder);
        mServiceApi = new Retrofit
                .Builder()
                .baseUrl(HTTP_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .client(build)
                .build()
                .create(HttpService.class);
    }

    private static void initSerVice1() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same setup as initSerVice except the base URL; a change to timeouts or interceptors
        // belongs in both.
        OkHttpClient.Builder okHttpClientBuilder =
                new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .sslSocketFactory(HttpsTrustManager.createSSLSocketFactory(), HttpsTrustManager.getTrustManager())
                        .addInterceptor(getCookie())
                        .addInterceptor(new OkHttpManager.ServerInterceptor());

        OkHttpClient build = !(okHttpClientBuilder instanceof OkHttpClient.Builder) ? okHttpClientBuilder.build() : NBSOkHttp3Instrumentation.builderInit(okHttpClientBuilder);
        mServiceApi1 = new Retrofit
                .Builder()
                .baseUrl(HTTP_HOST1)
                .addConverterFactory(GsonConverterFactory.create())
                .client(build)
                .build()
                .create(HttpService.class);
    }

    /**
     * 设置cookie
     *
     * @param uid        uid
     * @param appname    appname
     * @param token      token
     * @param deviceInfo 设备信息标识
     */
    public static void setCookie(String uid, String appname, String token, String deviceInfo) {
        if (PatchProxy.proxy(new Object[]{uid, appname, token, deviceInfo}, null, changeQuickRedirect, true, 5006, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With uid 42, appname demo, token abc, channel web and deviceInfo os=1 this yields
        // uid=42;appName=demo;token=abc;channel=web;os=1; AppConfig.channel is read at this
        // moment, deviceInfo is appended as given, and a null argument becomes the text null.
        String cookieStr = new StringBuilder().append("uid=").append(uid).append(";appName=").append(appname).append(";token=").append(token).append(";channel=").append(AppConfig.channel).append(";").append(deviceInfo).append(";").toString();
        commonInterceptor = new HttpCommonInterceptor.Builder().addHeaderParams("cookie", cookieStr).build();
    }

    public static void setPPUInfo(String ppuInfo) {
    }

    public static void setHeader() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces any cookie interceptor, so clients built afterwards send no cookie;
        // Accept-Encoding identity asks the server for an uncompressed body.
        commonInterceptor = new HttpCommonInterceptor.Builder().addHeaderParams("Accept-Encoding", "identity").build();
    }

}
