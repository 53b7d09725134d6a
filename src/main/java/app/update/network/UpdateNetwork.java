package app.update.network;

import androidx.annotation.NonNull;

import app.update.request.UpdateDownloadListener;
import app.update.request.ResponseListener;

import java.util.Map;

/**
 * 更新的网络请求服务：检查更新的 get/post 请求、安装包下载、按 tag 取消请求
 */
public interface UpdateNetwork {

    void get(@NonNull String baseUrl, @NonNull Map<String, Object> params, @NonNull ResponseListener listener);

    void post(@NonNull String baseUrl, @NonNull Map<String, Object> params, @NonNull ResponseListener listener);

    void download(@NonNull String url, @NonNull String dest, @NonNull String file, @NonNull UpdateDownloadListener downloadListener2);

    void cancel(@NonNull String tag);
}
