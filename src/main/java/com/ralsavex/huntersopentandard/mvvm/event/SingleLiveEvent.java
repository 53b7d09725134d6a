/*
 * A MutableLiveData that hands each value set through setValue to observers at most once. setValue
 * raises the pending flag, and observe wraps every observer so that only the first wrapper to
 * clear the flag forwards the value. With several observers registered, only one of them receives
 * each value.
 */
package com.ralsavex.huntersopentandard.mvvm.event;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 同一个事件收到消息两次或多次的解决方案：每次设置的值只分发一次
 *
 * @param <T>
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * 是否有尚未分发的值
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);


    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {

        if (hasActiveObservers()) {
            // 可以有多个观察者，但每个值只会通知其中一个
        }

        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // compareAndSet clears the flag atomically, so the first wrapper to see a new
                // value consumes it. A later re-delivery of the same value, for example after a
                // lifecycle restart, finds the flag false and is dropped.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // The flag must be raised before super.setValue, because super dispatches synchronously to
        // active observers and the wrappers test the flag during that call.
        pending.set(true);
        super.setValue(t);
    }
}
