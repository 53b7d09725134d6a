/*
 * Abstract upload task: send posts the file at fileUri under requestField to reportUrl and reports
 * the answer through callback.
 */
package app.http.task;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public abstract class HttpTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract boolean send(String reportUrl, String requestField, String fileUri, Map<String, String> uriArray, Map<String, String> headers, ResultCallback callback);
}
