package app.web.container.callback;

import androidx.annotation.RestrictTo;

/**
 * 状态监听器。
 * <p>
 * Status listener.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface StatusListener {

    /**
     * 状态回调。
     * <p>
     * Called with the current status.
     */
    void onStatus(int status);
}
