/*
 * Builds a Retrofit instance from a RetrofitConfig and creates service proxies from it. When the
 * config leaves the client or Gson null, it fills in the default OkHttpClient and a default Gson
 * converter.
 */
package app.network.retrofit;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.network.okhttp.OkHttpManager;
import app.network.retrofit.config.RetrofitConfig;

public class RetrofitClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Retrofit retrofit;

    public RetrofitClient(@NonNull RetrofitConfig config) {
        // Uses the config's builder object directly, so the client and converter below are added
        // to that same builder.
        Retrofit.Builder builder = config.retrofitBuilder;
        OkHttpClient actualOkHttpClient = config.client != null ? config.client : OkHttpManager.getDefaultClient();
        builder.client(actualOkHttpClient);
        Converter.Factory converterFactory = config.gson != null ? GsonConverterFactory.create(config.gson) : GsonConverterFactory.create();
        // Gson accepts any type, so converter factories added to this builder earlier still take
        // precedence over it.
        builder.addConverterFactory(converterFactory);
        retrofit = builder.build();
    }

    public <T> T createService(Class<T> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 6366, new Class[]{Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // Methods that return AsyncCall go through ZZCallAdapterFactory when that factory is
        // registered on the builder.
        return retrofit.create(clazz);
    }
}
