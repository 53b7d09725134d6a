/*
 * Uploads one file to a reporting URL and reports the server's answer through a ResultCallback.
 * send builds an HttpRequest, attaches the file and the caller's headers, and sets a pass-through
 * parser and a ResultListener. It then runs HttpUtils.execute and routes the HttpResult to the
 * listener's callback before returning. At each step a PatchProxy check may stand in for the local
 * code, and when it reports isSupported the local step is skipped.
 */
package app.http.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.logging2.AppLogger;
import app.http.model.FilePart;
import app.http.model.HttpRequest;
import app.http.model.HttpResult;
import app.http.model.HttpUtils;
import app.http.model.RedirectHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class DefaultHttpTask extends HttpTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Listener that forwards the outcome of the request to the caller's callback. */
    static class ResultListener implements HttpRequest.Listener<String> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Read by send on both the success and failure paths; a null callback is simply not
         * called.
         */
        final ResultCallback callback;

        ResultListener(ResultCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Returns true whenever the local body runs, whether the upload succeeded or failed. The
     * outcome reaches the caller only through callback, which is invoked before send returns.
     */
    @Override // app.http.task.HttpTask
    public boolean send(String reportUrl, String requestField, String fileUri, Map<String, String> uriArray, Map<String, String> headers, ResultCallback callback) {
        Object[] args = {reportUrl, requestField, fileUri, null, headers, callback};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 6236, new Class[]{String.class, String.class, String.class, Map.class, Map.class, ResultCallback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        HttpRequest<String> request = new HttpRequest<>();
        request.url = reportUrl;
        // Called with null only so that the headers map exists before the file is attached.
        HttpRequest<String> withFile = request.addHeaders(null);
        // The path is wrapped as given, and nothing here checks that the file exists.
        File file = new File(fileUri);
        PatchProxyResult fileProxy = PatchProxy.proxy(new Object[]{requestField, file}, withFile, HttpRequest.changeQuickRedirect, false, 6225, new Class[]{String.class, File.class}, HttpRequest.class);
        if (fileProxy.isSupported) {
            withFile = (HttpRequest<String>) fileProxy.result;
        } else {
            // The file goes under the field name requestField. The part list is created on first
            // use, and the request is flagged as carrying files.
            FilePart filePart = new FilePart(requestField, file);
            if (!PatchProxy.proxy(new Object[]{filePart}, withFile, HttpRequest.changeQuickRedirect, false, 6228, new Class[]{FilePart.class}, Void.TYPE).isSupported) {
                if (withFile.fileParts == null) {
                    withFile.fileParts = new ArrayList<>();
                }
                withFile.fileParts.add(filePart);
                withFile.hasFiles = true;
            }
        }
        // The caller's headers are merged after the file is attached, and keys already present are
        // overwritten.
        HttpRequest<String> prepared = withFile.addHeaders(headers);
        // A plain RedirectHolder returns the response text unchanged, so result.value is the body
        // string.
        prepared.parser = new RedirectHolder();
        prepared.listener = new ResultListener(callback);
        if (!PatchProxy.proxy(new Object[]{prepared}, null, HttpUtils.changeQuickRedirect, true, 6198, new Class[]{HttpRequest.class}, Void.TYPE).isSupported) {
            // The result is checked only after this call returns, so either callback path below
            // runs inside send.
            HttpResult<String> result = HttpUtils.execute(prepared);
            if (result.error == null) {
                AppLogger.debug("HttpUtils", "@@ network Request success");
                HttpRequest.Listener listener = prepared.listener;
                if (listener != null) {
                    String data = result.value;
                    ResultListener resultListener = (ResultListener) listener;
                    if (!PatchProxy.proxy(new Object[]{data}, resultListener, ResultListener.changeQuickRedirect, false, 6239, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        if (!PatchProxy.proxy(new Object[]{data}, resultListener, ResultListener.changeQuickRedirect, false, 6237, new Class[]{String.class}, Void.TYPE).isSupported) {
                            ResultCallback resultCallback = resultListener.callback;
                            if (resultCallback != null) {
                                // Success means the body is exactly "true". A body of "true" gives
                                // onResult(true, "true"), a body of "ok" gives onResult(false,
                                // "ok"), and a null body gives onResult(false, null).
                                resultCallback.onResult(data != null && "true".equals(data), data);
                            }
                        }
                    }
                }
            } else {
                Exception error = result.error;
                AppLogger.error(error, "HttpUtils", "@@ network Request");
                HttpRequest.Listener listener = prepared.listener;
                if (listener != null) {
                    ResultListener resultListener = (ResultListener) listener;
                    if (!PatchProxy.proxy(new Object[]{error}, resultListener, ResultListener.changeQuickRedirect, false, 6238, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                        ResultCallback resultCallback = resultListener.callback;
                        if (resultCallback != null) {
                            // Failures pass an empty string rather than the exception, which is
                            // only logged above.
                            resultCallback.onResult(false, "");
                        }
                    }
                }
            }
        }
        return true;
    }
}
