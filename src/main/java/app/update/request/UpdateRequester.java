/*
 * Carries out the update module's network calls on the shared OkHttp client from
 * HttpClientProvider. get and post fetch text, download streams a body to a file, and cancel
 * aborts calls by tag. Each builds an okhttp3 Request and passes it, with a ResultCallback
 * subclass, to enqueue. enqueue calls onBefore at once, parses the body on the OkHttp thread, and
 * posts results, progress and errors to the main thread. The anonymous callbacks only forward to
 * the caller's listener. get and post pass their parameters through toSortedStringMap, so they are
 * sent in key order.
 */
package app.update.request;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.update.network.UpdateNetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import android.os.Handler;
import android.os.Looper;

import lib.common.net.HttpClientProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 更新网络请求实现类
 */
public class UpdateRequester implements UpdateNetwork {

    @Override
    public void get(@NonNull String baseUrl, @NonNull Map<String, Object> params, @NonNull ResponseListener listener) {
        if (PatchProxy.proxy(new Object[]{baseUrl, params, listener}, this, changeQuickRedirect, false, 7000, new Class[]{String.class, Map.class, ResponseListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // An empty map leaves baseUrl unchanged. Otherwise each pair is appended as a query
        // parameter in key order, with Uri.Builder encoding it; for example, {b=2, a=1} adds
        // ?a=1&b=2.
        Map<String, String> requestParams = toSortedStringMap(params);
        if (requestParams != null && baseUrl != null && !requestParams.isEmpty()) {
            Uri.Builder params2UriBuilder = Uri.parse(baseUrl).buildUpon();
            for (String name : requestParams.keySet()) {
                params2UriBuilder.appendQueryParameter(name, requestParams.get(name));
            }
            baseUrl = params2UriBuilder.build().toString();
        }
        //发送get请求
        Request request = new Request.Builder().url(baseUrl).build();
        // On success the whole body text goes to the listener. Network failures, cancellation and
        // non-2xx status all reach listener.onError instead.
        enqueue(request, new StringCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(String response, int id) {
                if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 7007, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 7006, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                listener.onSuccess(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect, false, 7005, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                listener.onError(e);
            }

        });
    }

    @Override
    public void post(@NonNull String baseUrl, @NonNull Map<String, Object> params, @NonNull ResponseListener listener) {
        if (PatchProxy.proxy(new Object[]{baseUrl, params, listener}, this, changeQuickRedirect, false, 7001, new Class[]{String.class, Map.class, ResponseListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike get, there is no empty check here: an empty map simply yields an empty form body.
        // The fields are added in key order.
        Map<String, String> requestParams = toSortedStringMap(params);
        //发送post请求
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(baseUrl).post(form.build()).build();
        enqueue(request, new StringCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(String response, int id) {
                if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 7010, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 7009, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                listener.onSuccess(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect, false, 7008, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                listener.onError(e);
            }

        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String dest, @NonNull String file, @NonNull UpdateDownloadListener downloadListener2) {
        if (PatchProxy.proxy(new Object[]{url, dest, file, downloadListener2}, this, changeQuickRedirect, false, 7002, new Class[]{String.class, String.class, String.class, UpdateDownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }

        //发送下载请求，以 url 作为 tag，便于 cancel
        Request request = new Request.Builder().url(url).tag(url).build();
        // The body is written to the file named by file inside dest, replacing any existing file
        // of that name. Progress, errors and the saved File are forwarded to downloadListener2.
        enqueue(request, new FileCallback(dest, file) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBefore(Request request, int id) {
                if (PatchProxy.proxy(new Object[]{request, new Integer(id)}, this, changeQuickRedirect, false, 7014, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // enqueue calls onBefore directly, before the request is queued, so onStart runs
                // on the thread that called download rather than being posted to the main thread.
                downloadListener2.onStart();
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                if (PatchProxy.proxy(new Object[]{new Float(progress), new Long(total), new Integer(id)}, this, changeQuickRedirect, false, 7011, new Class[]{Float.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Runs once for each buffer read, so a large file posts many progress updates to
                // the main thread.
                downloadListener2.onProgress(progress, total);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect, false, 7012, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Network failures, non-2xx status, cancellation and IO errors while writing the
                // file all end here.
                downloadListener2.onError(e);
            }

            @Override
            public void onResponse(File response, int id) {
                if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 7015, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 7013, new Class[]{File.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                downloadListener2.onSuccess(response);
            }
        });
    }

    @Override
    public void cancel(@NonNull String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 7003, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // 取消排队中和执行中的同tag请求
        OkHttpClient client = HttpClientProvider.getClient();
        // A call matches when tag.equals its request's tag. download uses its url as the tag, so
        // cancel(url) stops that download whether it is still queued or already running.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                // A cancelled call then ends in the callback's onError, through either onFailure
                // or the isCanceled check in enqueue.
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 把Map<String, Object> params转换为按字母排序的Map<String, String>
     */
    public final Map<String, String> toSortedStringMap(Map<String, Object> params) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7004, new Class[]{Map.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }

        // TreeMap orders keys by natural String order, so {version=3, app=x} becomes {app=x,
        // version=3}. Each value is stored as its toString(), so a null value throws
        // NullPointerException.
        TreeMap<String, String> sortedMap = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sortedMap.put(entry.getKey(), entry.getValue().toString());
        }
        return sortedMap;
    }

    /**
     * Sends the request on the shared client; the callback methods run on the main thread, the
     * body is read (or saved) on OkHttp's thread first.
     */
    private static void enqueue(Request request, final ResultCallback<?> callback) {
        // A new Handler on the main looper is made for each request. Every result, error and
        // progress update is posted through it.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        callback.onBefore(request, 0);
        HttpClientProvider.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // Connection-level failures, including a call cancelled before its response
                // arrives, are reported on the main thread.
                mainHandler.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A call cancelled after its response arrived, or a status outside 200-299,
                    // becomes an IOException. It then takes the same onError path as the other
                    // failures.
                    if (call.isCanceled()) {
                        throw new IOException("Canceled!");
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed , reponse's code is : " + response.code());
                    }
                    // deliver must finish reading the body here, because the finally block closes
                    // the response right after. The string or file is therefore complete before
                    // onResponse is posted.
                    callback.deliver(mainHandler, call, response);
                } catch (final Exception e) {
                    mainHandler.post(() -> callback.onError(call, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Base of the request callbacks. enqueue calls onBefore first, then either deliver, which
     * parses and posts onResponse, or onError. The id passed is always 0 here, and onBefore and
     * inProgress do nothing unless overridden.
     */
    abstract static class ResultCallback<T> {
        public void onBefore(Request request, int id) {
        }

        public void inProgress(float progress, long total, int id) {
        }

        public abstract void onError(Call call, Exception e, int id);

        public abstract void onResponse(T response, int id);

        /**
         * Runs on the OkHttp thread with the open response and must return the finished result.
         * mainHandler lets it post progress while it works.
         */
        abstract T parse(Handler mainHandler, Response response) throws IOException;

        final void deliver(Handler mainHandler, Call call, Response response) throws IOException {
            // Parsing happens before anything is posted, so a parse failure throws back to enqueue
            // and onResponse is never posted.
            final T result = parse(mainHandler, response);
            mainHandler.post(() -> onResponse(result, 0));
        }
    }

    abstract static class StringCallback extends ResultCallback<String> {
        @Override
        String parse(Handler mainHandler, Response response) throws IOException {
            return response.body().string();
        }
    }

    /**
     * Saves the body as destFileName in destFileDir, reporting the share done (0..1) and the
     * total length as it goes.
     */
    abstract static class FileCallback extends ResultCallback<File> {
        private final String destFileDir;
        private final String destFileName;

        FileCallback(String destFileDir, String destFileName) {
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
        }

        @Override
        File parse(Handler mainHandler, Response response) throws IOException {
            ResponseBody body = response.body();
            final long total = body.contentLength();
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            byte[] buf = new byte[2048];
            long sum = 0;
            // try-with-resources closes both streams even when a read or write throws; the
            // exception then takes enqueue's onError path.
            try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                int len;
                while ((len = is.read(buf)) != -1) {
                    sum += len;
                    fos.write(buf, 0, len);
                    // Example: with total 4096 and 2048-byte reads, progress is 0.5 after the
                    // first read and 1.0 after the second. Copying it into a final local gives
                    // each posted update its own value.
                    final float progress = sum * 1.0f / total;
                    mainHandler.post(() -> inProgress(progress, total, 0));
                }
                fos.flush();
            }
            return file;
        }
    }
}
