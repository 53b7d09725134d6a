package app.common.request.dispatch;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.network.retrofitzz.ZZRespData;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import app.network.okhttp.OkHttpManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import request.core.ChildTask;
import request.core.Dispatcher;
import request.core.Request2;
import request.core.TypeHolder;
import request.impl.EntityResponseCallback;
import request.impl.RegistryMarker;
import request.impl.RequestHub;

/**
 * Sends a bound request with the default OkHttpClient: its params as a form POST to its URL (a
 * relative path resolves against BASE_URL). The answer is read as the envelope
 * {respCode, respData, errMsg}, with respData parsed into the caller's type, and handed to the
 * caller on the main thread, unless the request was cancelled meanwhile.
 */
public class HttpDispatcher implements Dispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String BASE_URL = "https://api.example/zz/transfer/";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public <T> void dispatch(ChildTask childTask, TypeHolder<T> holder, Request2 request2) {
        final RequestHub hub = (RequestHub) childTask;
        final IReqWithEntityCaller caller = ((EntityResponseCallback) holder).caller;
        final Type type = ((EntityResponseCallback) holder).type;
        HttpUrl url = HttpUrl.get(BASE_URL).resolve(hub.url == null ? "" : hub.url);
        if (url == null) {
            deliverError(hub, caller, new ReqError("-1", "bad url: " + hub.url));
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (hub.params != null) {
            for (Map.Entry<String, String> param : hub.params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        OkHttpManager.getDefaultClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                deliverError(hub, caller, new ReqError("-1", String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                final ZZRespData<?> envelope;
                try (ResponseBody body = response.body()) {
                    if (response.code() != 200) {
                        deliverError(hub, caller, new ReqError(String.valueOf(response.code()), "HttpCode=" + response.code()));
                        return;
                    }
                    Type envelopeType = type == null ? ZZRespData.class : TypeToken.getParameterized(ZZRespData.class, type).getType();
                    envelope = new Gson().fromJson(body == null ? "" : body.string(), envelopeType);
                } catch (Exception e) {
                    deliverError(hub, caller, new ReqError("-2", String.valueOf(e.getMessage())));
                    return;
                }
                if (envelope == null) {
                    deliverError(hub, caller, new ReqError("-2", "ResponseIsNull"));
                    return;
                }
                post(hub, caller, new Runnable() {
                    @Override
                    public void run() {
                        if (envelope.respCode == 0) {
                            caller.onSuccess(envelope.respData, hub);
                        } else {
                            caller.onFail(new RegistryMarker(envelope.respCode, envelope.errMsg), hub);
                        }
                    }
                });
            }
        });
    }

    private static void deliverError(final RequestHub hub, final IReqWithEntityCaller caller, final ReqError error) {
        post(hub, caller, new Runnable() {
            @Override
            public void run() {
                caller.onError(error, hub);
            }
        });
    }

    private static void post(final RequestHub hub, IReqWithEntityCaller caller, final Runnable delivery) {
        if (caller == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!hub.isCancelled()) {
                    delivery.run();
                }
            }
        });
    }
}
