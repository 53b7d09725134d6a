/*
 * Gathers what an uploader needs from an UploaderConfig: a cache directory, an initial network
 * flag, a listener list and an OkHttp client. The config reads the cache directory and network
 * state from a Context. Its listener and httpClient fields must be set before the config reaches
 * the constructor, because the constructor copies them once and never reads the config again.
 */
package app.meldanix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.meldanix.config.DownloadConfig;
import lego.upload.state.UploadState;
import okhttp3.OkHttpClient;

/**
 * http 超时设置为connect:10s，read:60s，write:不限.
 */
@NBSInstrumented
public class HttpUploader {


    public OkHttpClient httpClient;
    public boolean networkAvailable;
    public List<DownloadListener> listeners;
    public File cacheDir;
    public UploadState state;

    public HttpUploader(UploaderConfig config) {

        listeners = new ArrayList<>();
        cacheDir = config.cacheDir;
        networkAvailable = config.networkConnected;
        // A null listener is skipped, so the list starts empty rather than holding null.
        if (config.listener != null) {
            listeners.add(config.listener);
        }

        if (config.httpClient == null) {
            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
            // A write timeout of 0 means no limit in OkHttp, so large request bodies are not cut
            // off.
            okBuilder.connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(0, TimeUnit.SECONDS);
            this.httpClient = NBSOkHttp3Instrumentation.builderInit(okBuilder);
        } else {
            httpClient = config.httpClient;
        }

        state = new UploadState();

    }


    public static class UploaderConfig {
        // 下载缓存目录
        public File cacheDir;


        public DownloadListener listener;
        public OkHttpClient httpClient;


        public boolean networkConnected;

        public UploaderConfig(@NonNull Context context) {
            // init need cacheDir and networkState
            try {
                this.cacheDir = DownloadConfig.getCacheDir(context);
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // With no active network getActiveNetworkInfo returns null and this call throws,
                // so the catch assumes connected; if the cache directory lookup threw first,
                // cacheDir stays null.
                this.networkConnected = networkInfo.isConnectedOrConnecting();
            } catch (Exception e) {
                networkConnected = true;
            }

        }
    }

}
