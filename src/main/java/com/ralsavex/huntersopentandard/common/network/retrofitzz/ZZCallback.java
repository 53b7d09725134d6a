/*
 * Base class for request callbacks, which package code calls through error, success or fail. Each
 * of these detaches the lifecycle observer before handing the result to the subclass. When bound
 * to a LifecycleOwner, an observer turns shouldCallback off once the owner reaches ON_DESTROY, and
 * callers read that flag through isShouldCallback. A null owner turns the flag off from the start.
 * The raw response envelope can be attached with setRawResponseData.
 */
package com.ralsavex.huntersopentandard.common.network.retrofitzz;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dortefen.base.log.core.logger.Logger;

@Keep
public abstract class ZZCallback<T> {

    /**
     * Has no methods; it is only a type that is handed to CallbackUtils.
     */
    public interface GlobalResponseHandler { }
    /**
     * Starts true and is only ever set to false, either for a null owner or on destroy.
     */
    private boolean shouldCallback = true;
    private LifecycleOwner lifecycleOwner;
    private LifecycleEventObserver lifecycleEventObserver;
    /**
     * Stays null until package code calls setRawResponseData.
     */
    private ZZRespData<T> rawResponseData;

    /**
     * 全局响应处理器
     *
     * @param globalResponseHandler 全局响应处理器
     */
    public static void setGlobalResponseHandler(GlobalResponseHandler globalResponseHandler) {
        CallbackUtils.setGlobalResponseHandler(globalResponseHandler);
    }

    /**
     * With no lifecycle binding, shouldCallback stays true for the whole life of this callback.
     */
    @Deprecated
    public ZZCallback() {
        Logger.info("ZZCallback 创建时没有关联生命周期");
    }

    public ZZCallback(LifecycleOwner lifecycleOwner) {
        // A null owner disables delivery right away instead of failing.
        if (lifecycleOwner == null) {
            shouldCallback = false;
            Logger.warn("ZZCallback 创建时关联生命周期为 null");
        } else {
            this.lifecycleOwner = lifecycleOwner;
            this.lifecycleEventObserver = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    // Compares enum order, so ON_DESTROY and the later-declared ON_ANY both trip
                    // this check.
                    if (event.compareTo(Lifecycle.Event.ON_DESTROY) >= 0) {
                        shouldCallback = false;
                        // Clearing both references keeps the destroyed owner from being held by
                        // this callback.
                        ZZCallback.this.lifecycleOwner = null;
                        ZZCallback.this.lifecycleEventObserver = null;
                        Logger.warnFormat("ZZCallback 绑定的生命周期已经 destroy，禁止执行回调。%s", source);
                    }
                }
            };
            lifecycleOwner.getLifecycle().addObserver(lifecycleEventObserver);
            Logger.info("ZZCallback 创建时关联生命周期");
        }
    }

    /**
     * Can run more than once, since after the first call both fields are null and the removal is
     * skipped.
     */
    private void removeLifecycleListener() {
        if (lifecycleOwner != null && lifecycleEventObserver != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleEventObserver);
        }
        lifecycleOwner = null;
        lifecycleEventObserver = null;
    }

    /**
     * 请求出错
     *
     * @param t 请求失败的异常对象
     */
    public abstract void onError(@NonNull Throwable t);

    /**
     * 请求成功
     *
     * @param respData 服务器返回的结果数据
     */
    public abstract void onSuccess(@Nullable T respData);

    /**
     * 请求失败
     *
     * @param errCode 错误编码
     * @param errMsg  失败原因描述
     */
    public abstract void onFail(int errCode, @Nullable String errMsg);

    @Nullable
    public ZZRespData<T> getRawResponseData() {
        return rawResponseData;
    }

    final void error(@NonNull Throwable t) {
        // Detaching first means a later destroy of the owner can no longer change the callback's
        // state once a result has been delivered.
        removeLifecycleListener();
        onError(t);
    }

    final void success(@Nullable T respData) {
        removeLifecycleListener();
        onSuccess(respData);
    }

    final void fail(int errCode, @Nullable String errMsg) {
        removeLifecycleListener();
        onFail(errCode, errMsg);
    }

    void setRawResponseData(ZZRespData<T> rawResponseData) {
        this.rawResponseData = rawResponseData;
    }

    boolean isShouldCallback() {
        return shouldCallback;
    }
}
