package com.ralsavex.huntersopentandard.common.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import app.device2.ImageSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Saves a page's picture into the phone's album and tells how it went as the fields of a handler
 * message: KEY_WHAT 0 when saved (KEY_OBJ is then the file's path), -1 when not.
 */
public class JsonMapUtils {

    public static final String KEY_WHAT = "what";
    public static final String KEY_OBJ = "obj";

    /**
     * Blocking (downloads on the calling thread). url is a network address or a "data:image"
     * url; null for an empty url.
     */
    public static Map<String, Object> saveImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final Map<String, Object> result = new HashMap<>();
        result.put(KEY_WHAT, -1);
        Context context = ActivityUtil.getContext();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), context.getPackageName());
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + Math.abs(url.hashCode()) + ".png");
        if (url.startsWith("data:image")) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT));
            } catch (Exception e) {
                file.delete();
                return result;
            }
            ImageSaver.INSTANCE.notifyMediaScanner(context, file.getAbsolutePath());
            result.put(KEY_WHAT, 0);
            result.put(KEY_OBJ, file.getAbsolutePath());
            return result;
        }
        ImageSaver.INSTANCE.saveImageFromUrl(context, url, file, new ImageSaver.DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                result.put(KEY_WHAT, 0);
                result.put(KEY_OBJ, path);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        return result;
    }
}
