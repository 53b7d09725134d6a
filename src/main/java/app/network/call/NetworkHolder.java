package app.network.call;

import com.meituan.robust.ChangeQuickRedirect;

import app.network.retrofit.RetrofitClient;
import app.network.retrofit.config.RetrofitConfig;

/**
 * Static slot for the app's RetrofitClient, built on first use with the default OkHttpClient and
 * the AsyncCall adapter. instance and retrofitClient hold the same client.
 */
public class NetworkHolder {
    /**
     * Relative service paths such as "/zzopen/..." resolve against it; absolute ones replace it.
     */
    public static final String BASE_URL = "https://api.example/";
    public static RetrofitClient retrofitClient = new RetrofitClient(new RetrofitConfig(
            new RetrofitConfig.RetrofitConfigBuilder(BASE_URL).retrofitBuilder.addCallAdapterFactory(new ZZCallAdapterFactory())));
    public static RetrofitClient instance = retrofitClient;
    public static ChangeQuickRedirect changeQuickRedirect;
}
