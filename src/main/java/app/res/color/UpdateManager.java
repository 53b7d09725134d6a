package app.res.color;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.update.log.UpdateLog;
import app.update.network.UpdateNetwork;
import app.update.parse.JsonUpdateParser;
import app.update.request.UpdateDownloadListener;
import app.update.request.ResponseListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.renew.entity.UpdateEntity;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * 一次版本更新检查：向 url 发送检查请求（带全局公共参数），解析结果；有新版本时弹出升级提示
 * （自动模式下直接下载），下载完成后打开安装界面。
 */
public class UpdateManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Builder builder;

    public UpdateManager(Builder builder) {
        this.builder = builder;
    }

    public void update() {
        UpdateLog.debug("开始检查版本信息: " + builder.url);
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                UpdateEntity entity;
                try {
                    entity = new JsonUpdateParser().parse(response);
                } catch (Exception e) {
                    onError(e);
                    return;
                }
                if (entity == null) {
                    onError(new IllegalStateException("查询更新失败: " + response));
                } else if (entity.needUpdate) {
                    if (builder.isAutoMode) {
                        download(entity);
                    } else {
                        showPrompt(entity);
                    }
                } else if (!builder.isSilent) {
                    Toast.makeText(builder.context, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                UpdateLog.errorThrowable(throwable);
                if (!builder.isSilent) {
                    Toast.makeText(builder.context, "查询更新失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (builder.isGet) {
            builder.updateHttpService.get(builder.url, builder.params, listener);
        } else {
            builder.updateHttpService.post(builder.url, builder.params, listener);
        }
    }

    private void showPrompt(UpdateEntity entity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setTitle("是否升级到" + entity.versionNumber + "版本？")
                .setMessage(entity.updateDescription)
                .setCancelable(entity.cancelable)
                .setPositiveButton("升级", (d, which) -> download(entity));
        if (!entity.forceUpdate) {
            dialog.setNegativeButton("忽略", null);
        }
        dialog.show();
    }

    private void download(UpdateEntity entity) {
        String fileName = entity.url.substring(entity.url.lastIndexOf('/') + 1);
        builder.updateHttpService.download(entity.url, builder.cacheDir, fileName, new UpdateDownloadListener() {
            @Override
            public void onStart() {
                UpdateLog.debug("开始下载: " + entity.url);
            }

            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onSuccess(File file) {
                Context context = builder.context;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(context, "com.ralsavex.huntersopentandard.file-provider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }

            @Override
            public void onError(Throwable throwable) {
                UpdateLog.errorThrowable(throwable);
                Toast.makeText(builder.context, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 检查的设置；默认取全局配置（请求服务、公共参数、get/post、自动模式）。
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Context context;
        public String url;
        public Map<String, Object> params;
        public UpdateNetwork updateHttpService;
        public boolean isGet;
        public boolean isAutoMode;
        /** 静默：没有新版本或检查失败时不提示 */
        public boolean isSilent;
        /** 安装包的下载目录 */
        public String cacheDir;

        public Builder(Context context) {
            this.context = context;
            app.core.lib.update.UpdateManager global = app.core.lib.update.UpdateManager.getInstance();
            this.params = new TreeMap<>(global.params);
            this.updateHttpService = global.network;
            this.isGet = global.useGet;
            this.isAutoMode = global.autoUpdate;
        }
    }
}
