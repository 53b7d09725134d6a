/*
 * Asynchronous call type that delivers its result to a ZZCallback.
 */
package app.network.call;

import com.ralsavex.module.network.retrofitzz.ZZCallback;

public interface AsyncCall<T> {
    void enqueue(ZZCallback<T> callback);
}
