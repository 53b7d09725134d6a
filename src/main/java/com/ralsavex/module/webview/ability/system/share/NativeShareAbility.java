/*
 * Shares one to nine remote images through the system share sheet. The page's pipe-separated URL
 * list is checked first. Each URL is then downloaded on the IO scheduler into a PNG-named cache
 * file in the share folder of app storage, and the local paths become shareable URIs. On the main
 * thread those URIs go into an ACTION_SEND_MULTIPLE chooser that is started from the application
 * context. The page gets "0" when the chooser starts and "-100" on any failure, including the case
 * where every download failed.
 */
package com.ralsavex.module.webview.ability.system.share;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation;
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase;
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback;
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod;
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam;
import app.webview.bridge.BridgeField;

import lib.common.net.HttpClientProvider;
import lib.common.storage.file.dir.FileDirUtil;
import lib.common.util.helper.AppHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 系统级调用分享能力，脱离自定义分享。
 */
@AbilityAnnotation()
public class NativeShareAbility extends AbilityBase {
    private static class ShareParam extends InvokeParam {
        @BridgeField
        private String picUrls;

        @Nullable
        public List<String> getPicUrls() {
            // Returns a new mutable list split on the literal pipe, or null for a null or empty
            // string. Empty pieces in the middle are kept, so "a||b" gives three entries.
            return TextUtils.isEmpty(picUrls) ? null : new ArrayList<>(Arrays.asList(picUrls.split("\\|")));
        }
    }

    @AbilityMethod(param = ShareParam.class)
    public void nativeShare(AbilityCallback<ShareParam> callback) {
        List<String> picUrls = callback.getParam().getPicUrls();
        // A list of more than nine URLs is rejected before any download starts.
        if (picUrls == null || picUrls.isEmpty() || picUrls.size() > 9) {
            callback.paramError();
            return;
        }

        // observeOn moves the map and every step after it onto the IO scheduler, so the downloads
        // run there one after another, in list order.
        Observable.from(picUrls).observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Null marks a failed download or an empty URL; the collector below drops
                        // it instead of failing the whole share.
                        String path = cacheRemoteRes(s);
                        return path;
                    }
                }).collect(new Func0<ArrayList<Uri>>() {
                    @Override
                    public ArrayList<Uri> call() {
                        return new ArrayList<Uri>();
                    }
                }, new Action2<ArrayList<Uri>, String>() {
                    @Override
                    public void call(ArrayList<Uri> uris, String s) {
                        if (s == null || s.isEmpty()) {
                                return;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uris.add(FileProvider.getUriForFile(AppHelper.getApp().getContext(),
                                    "com.dortefen.ralsavex.fileprovider", new File(s)));
                        } else {
                            uris.add(Uri.parse("file://" + s));
                        }

                    }
                }).filter(new Func1<ArrayList<Uri>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<Uri> uris) {
                        return uris != null && !uris.isEmpty();
                    }
                    // With no picture left to share, the page is answered "-100" by the error handler.
                }).switchIfEmpty(Observable.<ArrayList<Uri>>error(new IOException("no picture to share")))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Uri>>() {
                    @Override
                    public void call(ArrayList<Uri> uris) {
                        List<ClipData.Item> items = new ArrayList<>();

                        for (Uri uri: uris
                        ) {
                            items.add(new ClipData.Item(uri));
                        }

                        // items.get(0) cannot fail here because the filter passes only non-empty
                        // lists.
                        ClipData clipData = new ClipData(null, new String[]{"image/*"}, items.get(0));

                        for (int i = 1; i < items.size(); ++i) {
                            clipData.addItem(items.get(i));
                        }

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        // The URIs go both into EXTRA_STREAM and into the ClipData, and the
                        // read-grant flag covers the ClipData URIs so that receiving apps can open
                        // the content URIs.
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        shareIntent.setClipData(clipData);
                        shareIntent.setType("image/*");
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from an Activity.
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            Intent chooser = Intent.createChooser(shareIntent, "分享到");
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            AppHelper.getApp().getContext().startActivity(chooser);
                            // "0" means only that the chooser started, not that the user finished
                            // sharing.
                            callback.complete("0", null);
                        } catch (Exception e) {
                            Logger.v("nativeShare", e);
                            callback.complete("-100", null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Download errors never reach this handler, because cacheRemoteRes catches
                        // them. This handler sees the empty-result IOException or a failure while
                        // the URIs are built.
                        Logger.v("nativeShareError", e);
                        callback.complete("-100", null);
                    }
                });
    }

    /**
     * url本地化
     */
    private static String cacheRemoteRes(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File downLoad = null;
        File file = null;
        Response response = null;
        try {
            // The target file name comes from the URL, so sharing the same URL again finds the
            // earlier download.
            file = new File(getImagePathByRemotePath(url, null));
            // An existing file larger than 512 bytes (0x200) is reused; a smaller one is fetched
            // again.
            if (file.exists() && file.isFile() && file.length() > 0x200) {
                return file.getAbsolutePath();
            }
            // Writing into a ~ sibling first means a half-written download never sits at the final
            // path that the size check above reads.
            downLoad = new File(file.getAbsolutePath() + ("~"));
            Request request = new Request.Builder().url(url).build();
            OkHttpClient client = HttpClientProvider.getClient();
            // This is a blocking call, which works only because nativeShare runs this method on
            // the IO scheduler.
            response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }

            BufferedSink sink = Okio.buffer(Okio.sink(downLoad));
            sink.writeAll(response.body().source());
            sink.close();

            // The old final file is removed first so that renameTo has a free target.
            if (file.exists()) {
                AppHelper.getFileUtil().delete(file, null);
            }
            boolean isSuccess = downLoad.renameTo(file);
            // 重命名之后出错时，清理最终文件
            downLoad = file;
            Logger.debug("rename " + file  + " " + isSuccess);
            return file.getAbsolutePath();
        } catch (Throwable throwable) {
            // Deletes whichever file downLoad points at: the partial ~ file before the rename, or
            // the final file after it.
            AppHelper.getFileUtil().delete(downLoad, null);
            throwable.printStackTrace();
            return null;
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据远程路径生成本地图片路径
     *
     * @param remotePath  远程图片路径
     * @param desFileName 本地化为该图片名包含扩展名
     * @return 本地路径
     */
    private static String getImagePathByRemotePath(String remotePath, String desFileName) {
        if (remotePath == null) {
            return "";
        }
        if (TextUtils.isEmpty(desFileName)) {
            CRC32 crc = new CRC32();
            crc.update(remotePath.getBytes());
            // getValue returns the unsigned 32-bit checksum as a long, so the name is a
            // non-negative decimal up to 4294967295 followed by .png. The URL's bytes are taken in
            // the platform default charset.
            desFileName = crc.getValue() + ".png";
        }

        File file = new File(AppHelper.getApp().getStoragePath() + File.separator + "share" + File.separator + desFileName);
        FileDirUtil.ensureParentDirs(file);

        // A .nomedia file tells the Android media scanner to skip this folder, so cached share
        // images stay out of gallery apps; a failure to create it is only printed.
        File nomediaFile = new File(file.getParentFile().getAbsolutePath() + File.separator + ".nomedia");
        if (!nomediaFile.exists()) {
            try {
                nomediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file.getAbsolutePath();
    }
}
