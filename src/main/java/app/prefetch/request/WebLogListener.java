/*
 * Receives tracking reports with level, method and params, and errors with a message.
 */
package app.prefetch.request;

import java.util.Map;

/**
 * 埋点监听
 */
public interface WebLogListener {
    void onReport(int level, String method, Map<String, String> zparams, String exception);

    void onError(int level, String message);
};
