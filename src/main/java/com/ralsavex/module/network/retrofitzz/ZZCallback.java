/*
 * ZZCallback delivers the outcome of one request through one of three final entry points: success,
 * fail or error. Each entry point first drops its hold on the bound lifecycle, then forwards to
 * the matching abstract handler that a subclass implements. When the callback is built with a
 * LifecycleOwner, an observer sets shouldCallback to false and clears both lifecycle fields once
 * the owner reaches ON_DESTROY. When built with null, shouldCallback starts out false. The entry
 * points forward whatever the flag says; isShouldCallback only exposes it to callers.
 */
package com.ralsavex.module.network.retrofitzz;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.network.call.RequestTiming;
import app.network.call.ZZCallImpl;

import app.util.LogUtil;

import okhttp3.Request;

/**
 * 请求回调，可关联生命周期。生命周期 destroy 后 {@link #isShouldCallback()} 为 false
 */
@Keep
public abstract class ZZCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前请求的业务生命周期
     */
    private LifecycleOwner lifecycleOwner;

    private LifecycleEventObserver lifecycleEventObserver;

    /**
     * 是否应当收到回调
     */
    private boolean shouldCallback = true;

    /**
     * 原始响应数据
     */
    private ZZRespData<T> rawResponseData;

    /**
     * Keeps shouldCallback true and registers no observer, so nothing ever turns callbacks off for
     * this instance.
     */
    @Deprecated
    public ZZCallback() {
        LogUtil.print("ZZCallback 创建时没有关联生命周期");
    }

    /**
     * @param lifecycleOwner 关联的生命周期，为 null 时不应收到回调
     */
    public ZZCallback(LifecycleOwner lifecycleOwner) {
        // With a null owner the instance stays inert: shouldCallback is false and neither
        // lifecycle field is set, so removeLifecycleListener later has nothing to remove.
        if (lifecycleOwner == null) {
            shouldCallback = false;
            LogUtil.log(30, "ZZCallback 创建时关联生命周期为 null");
            return;
        }

        this.lifecycleOwner = lifecycleOwner;
        lifecycleEventObserver = new LifecycleEventObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Every method in this document opens with a PatchProxy.proxy call; when it
                // reports isSupported, the method returns at once and skips its own body.
                if (PatchProxy.proxy(new Object[]{source, event}, this, changeQuickRedirect, false, 6422, new Class[]{LifecycleOwner.class, Lifecycle.Event.class}, Void.TYPE).isSupported)
                    return;
                // In the Lifecycle.Event enum only ON_ANY comes after ON_DESTROY, so this branch
                // matches ON_DESTROY and ON_ANY; clearing the fields releases the reference to the
                // owner.
                if (event.compareTo(Lifecycle.Event.ON_DESTROY) >= 0) {
                    shouldCallback = false;
                    ZZCallback.this.lifecycleOwner = null;
                    ZZCallback.this.lifecycleEventObserver = null;

                    LogUtil.logFormat(30, "ZZCallback 绑定的生命周期已经 destroy，禁止执行回调。%s", source);
                }
            }
        };
        lifecycleOwner.getLifecycle().addObserver(lifecycleEventObserver);

        LogUtil.print("ZZCallback 创建时关联生命周期");
    }

    /**
     * 扩展拦截器。可以查看 {@link ResponseInterceptor}文档
     */
    public static void setGlobalResponseHandler(ResponseInterceptor handle) {
        if (PatchProxy.proxy(new Object[]{handle}, null, changeQuickRedirect, true, 6417, new Class[]{ResponseInterceptor.class}, Void.TYPE).isSupported)
            return;
        // Writes one static slot, so the handler set last serves every request and replaces any
        // earlier one; passing null clears it.
        ZZCallImpl.callback = handle;
    }

    /**
     * 移除对生命周期的持有
     */
    private void removeLifecycleListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6418, new Class[0], Void.TYPE).isSupported)
            return;
        // After a destroy event both fields are already null, so the guard skips removeObserver;
        // either way both fields end up null, so the owner is not kept after a result arrives.
        if (lifecycleOwner != null && lifecycleEventObserver != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleEventObserver);
        }

        lifecycleOwner = null;
        lifecycleEventObserver = null;
    }

    public final void success(@Nullable T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 6419, new Class[]{Object.class}, Void.TYPE).isSupported)
            return;
        // Detaching before onSuccess means the lifecycle is released even if the subclass handler
        // throws; fail and error follow the same order.
        removeLifecycleListener();
        onSuccess(t);
    }

    public abstract void onSuccess(@Nullable T t);

    public final void fail(int errCode, @Nullable String msg) {
        if (PatchProxy.proxy(new Object[]{errCode, msg}, this, changeQuickRedirect, false, 6420, new Class[]{int.class, String.class}, Void.TYPE).isSupported)
            return;
        removeLifecycleListener();
        onFail(errCode, msg);
    }

    /**
     * @param errCode code码
     * @param msg     对应的msg
     */
    public abstract void onFail(int errCode, @Nullable String msg);

    public final void error(@NonNull Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 6421, new Class[]{Throwable.class}, Void.TYPE).isSupported)
            return;
        removeLifecycleListener();
        onError(throwable);
    }

    public abstract void onError(@NonNull Throwable throwable);

    /**
     * 是否应该收到回调
     */
    public boolean isShouldCallback() {
        return shouldCallback;
    }

    @Nullable
    public ZZRespData<T> getRawResponseData() {
        return rawResponseData;
    }

    /**
     * Stores the whole envelope so handlers can read respCode, errMsg or popupWindow next to the
     * payload; getRawResponseData returns null until this has been called.
     */
    public void setRawResponseData(ZZRespData<T> respData) {
        this.rawResponseData = respData;
    }

    /**
     * 全局响应拦截器
     */
    public interface ResponseInterceptor {
        void beforeRequest(@NonNull Request request);

        boolean interceptResponse(@NonNull Request request, @Nullable ZZRespData response, @NonNull RequestTiming timingNullable);

        boolean interceptError(@NonNull Request request, @NonNull Throwable throwable, @NonNull RequestTiming timingNullable);
    }
}
