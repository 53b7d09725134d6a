package app.network;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.webview.container.network.NetworkResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.network.client.HttpClientHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a form to the offline-package servers and hands the {respCode, respData, errMsg} envelope
 * to the callback, respData read as the type the callback names.
 */
public class NetworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Gson GSON = new Gson();

    public static void post(String url, RequestBody body, NetworkCallback callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        HttpClientHolder.INSTANCE.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                NetworkResponse<?> envelope;
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful() || responseBody == null) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    Type type = TypeToken.getParameterized(NetworkResponse.class, dataType(callback)).getType();
                    envelope = GSON.fromJson(responseBody.string(), type);
                    if (envelope == null) {
                        throw new IOException("empty response " + url);
                    }
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(envelope);
            }
        });
    }

    private static Type dataType(NetworkCallback callback) {
        Type superType = callback.getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
