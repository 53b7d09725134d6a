package com.ralsavex.huntersopentandard.common.webview;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.ralsavex.huntersopentandard.common.webview.apkdownload.ApkDownloadService;
import com.ralsavex.huntersopentandard.common.webview.apkdownload.ApkDownloader;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The old container's JS API: a page calls a public method by name through JSCall.executeCmd
 * with one JSON object of arguments (its "callback" names the page function that hears the
 * answer). Answers carry {code, msg, ...}.
 */
public class WebviewAPI {
    private IWebviewFramgent fragment;

    public String keyboardCallback;
    public String areaCallback;
    public String chooseAndUploadPhotosCallback;
    public String checkWechatLoginCallback;
    public String pageBackActionCallback;
    public String getMapLocationCallback;
    public boolean needHiddenClose;
    public Runnable writeSettingRunnable;

    public WebviewAPI(IWebviewFramgent fragment) {
        this.fragment = fragment;
    }

    public static Map<String, String> getJSParamMap(String code, String msg, String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static Map<String, Object> getJSMap(String code, String msg, Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return map;
    }

    public void callbackJS(String callback, String resultCode, Map<String, String> result) {
        if (fragment != null) {
            fragment.callJS(callback, resultCode, result == null ? "" : new JSONObject(result).toString());
        }
    }

    public void callbackJsObj(String callback, String resultCode, Map<String, Object> result) {
        if (fragment != null) {
            fragment.callJS(callback, resultCode, result == null ? "" : new Gson().toJson(result));
        }
    }

    /**
     * {title}: the page's title bar text.
     */
    public void setTitle(JSONObject args) {
        fragment.setTitle(args.optString("title"));
        callbackJS(args.optString("callback"), "0", getJSParamMap("0", "设置成功"));
    }

    /**
     * Closes the page.
     */
    public void closePage(JSONObject args) {
        callbackJS(args.optString("callback"), "0", getJSParamMap("0", "关闭页面"));
        fragment.closePage();
    }

    /**
     * {url, onlyWifi}: downloads the installer package; the callback hears {fileName, state
     * (0 downloading, 1 done, 2 stopped, 3 failed), progress}.
     */
    public void downloadApk(JSONObject args) {
        final String callback = args.optString("callback");
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        ApkDownloader.getInstance().setProgressListener(new ApkDownloader.ProgressListener() {
            @Override
            public void onProgress(String fileName, String state, int progress) {
                callbackJS(callback, "0", getJSParamMap("0", "下载进度", "fileName", fileName, "state", state,
                        "progress", String.valueOf(progress)));
            }
        });
        context.startService(new Intent(context, ApkDownloadService.class)
                .putExtra("download_url", args.optString("url", null))
                .putExtra("download_only_wifi", !"0".equals(args.optString("onlyWifi", "1"))));
    }

    public void onDestroy() {
        ApkDownloader.getInstance().setProgressListener(null);
        fragment = null;
    }
}
