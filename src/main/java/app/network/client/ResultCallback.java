/*
 * Callback contract for an async result: onResponse receives the data and onError receives the
 * failure.
 */
package app.network.client;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class ResultCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onResponse(T data);

    public abstract void onError(Exception e);

}
