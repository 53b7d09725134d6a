package app.offline.core.callback;

/**
 * The answer of an offline-resource step, such as whether a page's skeleton was shown.
 */
public interface ResultCallback {
    void onResult(Object result);
}
