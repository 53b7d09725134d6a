package com.ralsavex.huntersopentandard.common.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.ralsavex.huntersopentandard.common.webview.vo.WebDomainWhiteVo;
import com.ralsavex.module.webview.container.WebContainer;
import com.ralsavex.module.webview.container.network.NetworkResponse;

import java.util.HashSet;
import java.util.List;

import app.network.client.ResultCallback;
import app.network.client.WebRequestSender;
import app.webview.whitelist2.UrlWhitelistValidator;
import okhttp3.FormBody;

/**
 * The old container's host lists, the server's getmhostlist answer: pages whose host is in
 * cookies get the trusted login cookies, pages whose url starts with an openFileChooserUrls entry
 * get the app's own pick/capture sheet. init fetches the lists once; until they arrive nothing
 * matches.
 */
public class WebDomainWhitelist {
    private static final WebDomainWhitelist INSTANCE = new WebDomainWhitelist();

    private volatile WebDomainWhiteVo whiteVo;
    private volatile boolean loading;

    public static WebDomainWhitelist getInstance() {
        return INSTANCE;
    }

    public void init() {
        String baseUrl = WebContainer.instance.getBaseUrl();
        if (whiteVo != null || loading || TextUtils.isEmpty(baseUrl)) {
            return;
        }
        loading = true;
        WebRequestSender.INSTANCE.sendRequest(baseUrl + "/zz/transfer/getmhostlist",
                new FormBody.Builder().add("mixValidate", "0").build(),
                new ResultCallback<NetworkResponse<WebDomainWhiteVo>>() {
                    @Override
                    public void onResponse(NetworkResponse<WebDomainWhiteVo> data) {
                        whiteVo = data == null ? null : data.getRespData();
                        loading = false;
                    }

                    @Override
                    public void onError(Exception e) {
                        loading = false;
                    }
                });
    }

    public boolean isTrustedUrl(String url) {
        List<String> hosts = whiteVo == null ? null : whiteVo.getCookies();
        if (hosts == null || TextUtils.isEmpty(url)) {
            return false;
        }
        return new UrlWhitelistValidator().isHostAllowed(new HashSet<>(hosts), Uri.parse(url).getHost());
    }

    public boolean isMatchedUrl(String url) {
        List<String> prefixes = whiteVo == null ? null : whiteVo.openFileChooserUrls;
        if (prefixes == null || TextUtils.isEmpty(url)) {
            return false;
        }
        for (String prefix : prefixes) {
            if (!TextUtils.isEmpty(prefix) && url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
