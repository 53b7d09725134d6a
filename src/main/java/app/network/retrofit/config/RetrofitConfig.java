/*
 * Carries a Retrofit.Builder together with an optional OkHttpClient and Gson; RetrofitClient
 * replaces a null client or gson with defaults.
 */
package app.network.retrofit.config;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final Retrofit.Builder retrofitBuilder;
    public OkHttpClient client;
    public Gson gson;

    public RetrofitConfig(Retrofit.Builder retrofitBuilder) {
        this.retrofitBuilder = retrofitBuilder;
    }

    public static class RetrofitConfigBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @NonNull
        public final Retrofit.Builder retrofitBuilder;
        public Gson gson;
        public RetrofitConfigBuilder(String baseUrl) {
            this.retrofitBuilder = new Retrofit.Builder();
            // Retrofit checks the base URL here, so a malformed value or a path without a trailing
            // slash fails at construction.
            this.retrofitBuilder.baseUrl(baseUrl);
        }
    }
}
