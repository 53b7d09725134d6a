/*
 * Runs one Retrofit request and reports its outcome on the Android main thread. enqueue records
 * the start time, posts a start task and starts the Retrofit call. The Retrofit callback sorts the
 * response into error, failure or success. Each result then passes through a static dispatch
 * helper, a post method and a Runnable task before it reaches onError, onFailure or onSuccess on
 * the main looper. The static ResponseInterceptor, shared by every instance, sees each request and
 * result first and can consume the result. The user callback is cleared after one delivery.
 */
package app.network.call;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZRespData;
import com.ralsavex.module.network.retrofitzz.exception.ZZHttpCodeInvalid;

import java.net.HttpURLConnection;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.LogUtil;
import app.text.StringUtils;

public class ZZCallImpl<T> implements AsyncCall<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tasks posted through this Handler run in the order they are posted, so the start task of an
     * enqueue is handled before that enqueue's result task.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper()); // 全局主线程Handler
    /**
     * Process-wide interceptor shared by all calls; while it is null, results go straight to the
     * user callback.
     */
    public static ZZCallback.ResponseInterceptor callback = null;
    /**
     * enqueue sets it, and delivery clears it to null, so shouldSkipCallback drops any later
     * result for this call.
     */
    public ZZCallback<T> userCallback;
    @NonNull
    public final Call<ZZRespData<T>> call;

    /**
     * The same object is passed to the interceptor with errors and responses; each enqueue
     * overwrites its value.
     */
    public RequestTiming timing = new RequestTiming();

    public ZZCallImpl(@NonNull Call<ZZRespData<T>> call) {
        this.call = call;
    }

    /**
     * The callback and start time are stored before the start task is posted and the request is
     * enqueued, so both are set before any result handler reads them.
     */
    @Override
    public void enqueue(ZZCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 6397, new Class[]{ZZCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        userCallback = callback;
        timing.elapsedMillis = SystemClock.elapsedRealtime();
        postStart();
        // Each branch below hands off to the main handler through a dispatch helper instead of
        // calling the user callback directly.
        call.enqueue(new Callback<ZZRespData<T>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Call<ZZRespData<T>> call, Response<ZZRespData<T>> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 6415, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Turns the stored start time into a duration; e.g. a start of 10000 and a current
                // time of 10350 give 350 ms.
                timing.elapsedMillis = SystemClock.elapsedRealtime() - timing.elapsedMillis;
                if (response == null) {
                    dispatchError(ZZCallImpl.this, new NullPointerException("ResponseIsNull"),timing);
                } else if (response.code() != HttpURLConnection.HTTP_OK) {
                    // Any status other than 200 becomes an error, including other 2xx codes such
                    // as 204; e.g. a 404 reports ZZHttpCodeInvalid with the message HttpCode=404.
                    dispatchError(ZZCallImpl.this, new ZZHttpCodeInvalid(StringUtils.newBuilderWithString("HttpCode=").append(response.code()).toString()),timing);
                } else if (response.body() == null) {
                    // A 200 with no body counts as a success, and the user callback later receives
                    // null data.
                    dispatchSuccess(ZZCallImpl.this, null);
                } else if (response.body().respCode != 0) {
                    // A nonzero respCode is an application-level failure; the interceptor gets the
                    // raw body before the failure is posted.
                    if(callback != null) {
                        callback.setRawResponseData(response.body());
                    }
                    dispatchFailure(ZZCallImpl.this, response.body());
                } else {
                    // respCode 0 is success, and again the interceptor sees the raw body first.
                    if(callback != null) {
                        callback.setRawResponseData(response.body());
                    }
                    dispatchSuccess(ZZCallImpl.this, response.body());
                }
            }

            @Override
            public void onFailure(Call<ZZRespData<T>> call, Throwable t) {
                if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, 6416, new Class[]{Call.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures also get the elapsed time before they are reported as errors.
                timing.elapsedMillis = SystemClock.elapsedRealtime() - timing.elapsedMillis;
                dispatchError(ZZCallImpl.this, t,timing);
            }
        });
    }

    /**
     * Static helpers called from the anonymous Retrofit callback; each one forwards to the
     * matching instance post method.
     */
    public static void dispatchError(ZZCallImpl zzCallImpl, Throwable throwable, RequestTiming timing) {
        if (PatchProxy.proxy(new Object[]{zzCallImpl, throwable,timing}, null, changeQuickRedirect, true, 6412, new Class[]{ZZCallImpl.class, Throwable.class, RequestTiming.class}, Void.TYPE).isSupported) {
            return;
        }
        zzCallImpl.postError(throwable, timing);
    }

    public static void dispatchSuccess(ZZCallImpl zzCallImpl, ZZRespData response) {
        if (PatchProxy.proxy(new Object[]{zzCallImpl, response}, null, changeQuickRedirect, true, 6413, new Class[]{ZZCallImpl.class, ZZRespData.class}, Void.TYPE).isSupported) {
            return;
        }
        zzCallImpl.postSuccess(response);
    }

    static void dispatchFailure(ZZCallImpl zzCallImpl, ZZRespData response) {
        if (PatchProxy.proxy(new Object[]{zzCallImpl, response}, null, changeQuickRedirect, true, 6414, new Class[]{ZZCallImpl.class, ZZRespData.class}, Void.TYPE).isSupported) {
            return;
        }
        zzCallImpl.postFailure(response);
    }

    /**
     * Each post method wraps its arguments in a task, so the matching on* method runs later on the
     * main thread, even when the caller is already there.
     */
    private void postStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mainHandler.post(new StartCallbackTask(this));
    }

    private void postSuccess(ZZRespData response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6399, new Class[]{ZZRespData.class}, Void.TYPE).isSupported) {
            return;
        }
        mainHandler.post(new SuccessCallbackTask(this, response));
    }

    private void postFailure(ZZRespData response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6400, new Class[]{ZZRespData.class}, Void.TYPE).isSupported) {
            return;
        }
        mainHandler.post(new FailureCallbackTask(this, response));
    }

    private void postError(Throwable throwable, RequestTiming timing) {
        if (PatchProxy.proxy(new Object[]{throwable, timing}, this, changeQuickRedirect, false, 6401, new Class[]{Throwable.class, RequestTiming.class}, Void.TYPE).isSupported) {
            return;
        }
        mainHandler.post(new ErrorCallbackTask(this, throwable, timing));
    }

    /**
     * Gives the interceptor the outgoing Request; it runs on the main thread, possibly after the
     * request has already been sent.
     */
    void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.beforeRequest(this.call.request());
        }
    }

    /**
     * Every result follows the same order: the interceptor can consume it by returning true, then
     * shouldSkipCallback can drop it, and only then does the user callback run once and get
     * cleared.
     */
    void onError(Throwable throwable,RequestTiming timing) {
        if (PatchProxy.proxy(new Object[]{throwable, timing}, this, changeQuickRedirect, false, 6408, new Class[]{Throwable.class, RequestTiming.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null && callback.interceptError(this.call.request(),throwable,timing)) {
            return;
        }

        if (shouldSkipCallback()) {
            LogUtil.log("ZZCallback onError ignoreCallback, %s", requestUrl());
            return;
        }
        LogUtil.log("ZZCallback onError shouldCallback, %s", requestUrl());
        if (userCallback != null) {
            userCallback.error(throwable);
            userCallback = null;
        }
    }

    /**
     * Passes the body's respCode and errMsg to fail, e.g. respCode 1001 arrives as fail(1001,
     * errMsg); the interceptor sees the same response with this call's timing.
     */
    void onFailure(ZZRespData response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6409, new Class[]{ZZRespData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null && callback.interceptResponse(this.call.request(),response,timing)) {
            return;
        }

        if (shouldSkipCallback()) {
            LogUtil.log("ZZCallback onFail ignoreCallback, %s", requestUrl());
            return;
        }
        LogUtil.log("ZZCallback onFail shouldCallback, %s", requestUrl());
        if (userCallback != null) {
            userCallback.fail(response.respCode, response.errMsg);
            userCallback = null;
        }

    }

    /**
     * Unwraps respData for the user; the null response from an empty 200 body becomes
     * success(null).
     */
    void onSuccess(ZZRespData<T> response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6410, new Class[]{ZZRespData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null && callback.interceptResponse(this.call.request(),response,timing)) {
            return;
        }

        if (shouldSkipCallback()) {
            LogUtil.log("ZZCallback onSuccess ignoreCallback, %s", requestUrl());
            return;
        }
        LogUtil.log("ZZCallback onSuccess shouldCallback, %s", requestUrl());
        if (userCallback != null) {
            userCallback.success(response == null ? null : response.respData);
            userCallback = null;
        }
    }

    /**
     * True when no callback is left, the callback has opted out through isShouldCallback, or the
     * Retrofit call was canceled. The null check comes first, so isShouldCallback is never called
     * on null.
     */
    public final boolean shouldSkipCallback() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6402, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return userCallback == null || !userCallback.isShouldCallback() || isCanceled();
    }

    private boolean isCanceled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6405, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return call.isCanceled();
    }

    /**
     * Full request URL as text, used here for the log lines.
     */
    public final String requestUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6407, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return StringUtils.newBuilderWithString("")
                .append(requestRaw().url()).toString();
    }

    private Request requestRaw() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6406, new Class[0], Request.class);
        if (proxyResult.isSupported) {
            return (Request) proxyResult.result;
        }
        return call.request();
    }
}
