package lib.common.net;

import app.network.okhttp.OkHttpManager;

import okhttp3.OkHttpClient;

/**
 * The OkHttpClient shared by plain (non-Retrofit) requests: the app's default client, so they are
 * signed and sent like every other request.
 */
public class HttpClientProvider {

    public static OkHttpClient getClient() {
        return OkHttpManager.getDefaultClient();
    }
}
