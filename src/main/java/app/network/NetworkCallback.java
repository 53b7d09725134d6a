package app.network;

import androidx.annotation.NonNull;

/**
 * Answer of one NetworkClient request. T names what the server's respData holds; onSuccess gets
 * the whole NetworkResponse envelope with respData read as T.
 */
public abstract class NetworkCallback<T> {

    public abstract void onSuccess(@NonNull Object response);

    public abstract void onFailure(Exception exception);
}
