package app.update.request;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.update.network.UpdateNetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import f.l.a.a.e.c_2;
import f.l.a.a.f.e_2;
import f.l.a.a.f.f_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 更新网络请求实现类
 */
public class UpdateRequester implements UpdateNetwork {

    /**
     * Params go both into the URL query and to the request; the listener gets either the response
     * string or the exception.
     */
    @Override
    public void get(@NonNull String baseUrl, @NonNull Map<String, Object> params, @NonNull ResponseListener listener) {
        // If an installed patch handles this call, the rest of the method is skipped.
        if (PatchProxy.proxy(new Object[]{baseUrl, params, listener}, this, changeQuickRedirect, false, 7000, new Class[]{String.class, Map.class, ResponseListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Keys come out in alphabetical order, so equal maps always build the same query string
        // whatever their insertion order.
        Map<String, String> requestParams = toSortedStringMap(params);
        // An empty map leaves baseUrl untouched, so no bare query part is added.
        if (requestParams != null && baseUrl != null && !requestParams.isEmpty()) {
            Uri.Builder params2UriBuilder = Uri.parse(baseUrl).buildUpon();
            for (String name : requestParams.keySet()) {
                // Uri.Builder encodes each name and value as it appends them.
                params2UriBuilder.appendQueryParameter(name, requestParams.get(name));
            }
            baseUrl = params2UriBuilder.build().toString();
        }
        //发送get请求
        f.l.a.a.f.b_2 request = new f.l.a.a.f.b_2(baseUrl, null, requestParams, null, 0);
        f_2 executor = new f_2(request);
        executor.a(new f.l.a.a.e.d_2() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void d(String response, int id) {
                if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 7007, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 7006, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                listener.onSuccess(response);
            }

            @Override
            public void c(Call call, Exception e, int id) {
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

        // Always empty; nothing in this method adds to it.
        List<f.l.a.a.d.a> files = new ArrayList<>();
        // params must not hold null values; see toSortedStringMap.
        Map<String, String> requestParams = toSortedStringMap(params);
        //发送post请求
        e_2 request = new e_2(baseUrl, null, requestParams, null, files, 0);
        f_2 executor = new f_2(request);
        executor.a(new f.l.a.a.e.d_2() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void d(String response, int id) {
                if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 7010, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 7009, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                listener.onSuccess(response);
            }

            @Override
            public void c(Call call, Exception e, int id) {
                if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect, false, 7008, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                listener.onError(e);
            }

        });
    }

    /**
     * The listener receives onStart, then progress with the total size, then either the downloaded
     * File or the exception.
     */
    @Override
    public void download(@NonNull String url, @NonNull String dest, @NonNull String file, @NonNull DownloadListener2 downloadListener2) {
        if (PatchProxy.proxy(new Object[]{url, dest, file, downloadListener2}, this, changeQuickRedirect, false, 7002, new Class[]{String.class, String.class, String.class, DownloadListener2.class}, Void.TYPE).isSupported) {
            return;
        }

        //发送下载请求
        f.l.a.a.f.b_2 request = new f.l.a.a.f.b_2(url, url, null, null, 0);
        f_2 executor = new f_2(request);
        executor.a(new c_2(dest, file) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void b(Request request, int id) {
                if (PatchProxy.proxy(new Object[]{request, new Integer(id)}, this, changeQuickRedirect, false, 7014, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                downloadListener2.onStart();
            }

            @Override
            public void a(float progress, long total, int id) {
                if (PatchProxy.proxy(new Object[]{new Float(progress), new Long(total), new Integer(id)}, this, changeQuickRedirect, false, 7011, new Class[]{Float.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                downloadListener2.onProgress(progress, total);
            }

            @Override
            public void c(Call call, Exception e, int id) {
                if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect, false, 7012, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                downloadListener2.onError(e);
            }

            @Override
            public void d(File response, int id) {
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

    /**
     * Only calls whose request tag equals the given tag are cancelled; equals is called on the
     * argument, so untagged calls never match.
     */
    @Override
    public void cancel(@NonNull String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 7003, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // 取消排队中和执行中的同tag请求
        f.l.a.a.b_2 httpUtils = f.l.a.a.b_2.a();
        // Queued calls are scanned as well as running ones, so a request that has not started yet
        // is also stopped.
        for (Call call : httpUtils.b.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : httpUtils.b.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Read by PatchProxy; a patch that sets it can take over any method of this class that checks
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 把Map<String, Object> params转换为按字母排序的Map<String, String>
     */
    public final Map<String, String> toSortedStringMap(Map<String, Object> params) {

        // Each value is turned into text with toString(), so a null value throws
        // NullPointerException, as does a null map. The result is always a new TreeMap, which also
        // rejects null keys.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7004, new Class[]{Map.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }

        TreeMap<String, String> sortedMap = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sortedMap.put(entry.getKey(), entry.getValue().toString());
        }
        return sortedMap;
    }
}
