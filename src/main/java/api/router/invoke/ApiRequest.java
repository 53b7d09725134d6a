/*
 * Describes one call by module, controller and action, with a Bundle of parameters and a callback.
 * ApiMethod checks isValid before every invocation, and all three names must be non-empty to pass.
 * send stores the callback and hands the request to ApiDispatcher. An api method that received the
 * request can answer through setResult, which queues an ApiResultTask. toUrl gives the route
 * string that the log lines use.
 */
package api.router.invoke;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import api.router.ApiCallback;
import api.router.ApiDispatcher;
import api.router.util.ApiExecutor;
import api.router.util.RouteUrls;
import app.util.LogUtil;

/**
 * @Description ApiRequest
 */
@Deprecated
public class ApiRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String module;
    public String controller;
    public String action;
    public Bundle params;
    public ApiCallback callback;
    /**
     * When false, an exception from the invoked method is only logged, and no error response is
     * dispatched.
     */
    public boolean reportError = false;

    /**
     * A null request, or any name that is null or zero-length by TextUtils.isEmpty, fails. The
     * request is then logged through its toString.
     */
    public static boolean isValid(ApiRequest apiReq) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{apiReq}, null, changeQuickRedirect, true, 9808, new Class[]{ApiRequest.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (apiReq != null && !TextUtils.isEmpty(apiReq.module) && !TextUtils.isEmpty(apiReq.controller) && !TextUtils.isEmpty(apiReq.action)) {

            return true;
        } else {
            LogUtil.logFormat(30, "API ROUTER: apiReq is invalid, apiReq:%s", apiReq);
            return false;
        }
    }

    public ApiCallback getCallback() {
        return callback;
    }

    /**
     * Answers the request's callback with data, encoded and dispatched by an ApiResultTask on the
     * executor's single result thread, so results leave in the order they are set.
     */
    public void setResult(Object data) {
        ApiExecutor.getInstance().singleThreadPool.execute(new ApiResultTask(this, data));
    }

    /**
     * Calls the api this request names; its result comes back to callback.
     */
    public void send(ApiCallback callback) {
        // The callback is stored first, so it is already on the request when ApiDispatcher
        // receives it.
        this.callback = callback;
        ApiDispatcher.getInstance().call(this);
    }

    public String toUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9807, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // Delegates to RouteUrls.buildUrl, so the route format is defined in one place.
            return RouteUrls.buildUrl(module, controller, action);
        }
    }

    @Override
    @NonNull
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9810, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null fields print as the text null, and params prints through Bundle's own toString.
        StringBuilder sb = new StringBuilder("ApiReq{module='");
        sb.append(module).append('\'').append(", controller='");
        sb.append(controller).append('\'').append(", action='");
        sb.append(action).append('\'').append(", params=");
        sb.append(params);
        sb.append('}');

        return sb.toString();
    }
}
