package com.ralsavex.huntersopentandard.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的读取、保存与旋转
 */
public class BitmapSaver {

    /**
     * The picture at path, or null when the path is empty or the file cannot be decoded.
     */
    public static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Writes bitmap as a JPEG of the given quality (0-100) to path, creating its folder; false
     * when there is nothing to write or writing fails.
     */
    public static boolean saveBitmap(Bitmap bitmap, int quality, String path) {
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Writes bitmap as a JPEG (quality 100) named fileName into folder and returns its path, or
     * null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, String folder, String fileName) {
        String path = new File(folder, fileName).getAbsolutePath();
        return saveBitmap(bitmap, 100, path) ? path : null;
    }

    /**
     * A new bitmap turned clockwise by degrees; filter smooths the result. Null gives null.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, boolean filter) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, filter);
    }
}
