package app.base.prefs;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.base.store.CompletionCallback;
import app.base.store.FileOperations;
import app.update.util.IoUtils;
import lib.common.util.helper.FileHelper;
import lib.common.util.helper.ParseUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File reads, writes and copies, over FileHelper.
 */
@Deprecated
public final class FileOperationsImpl implements FileOperations {

    /**
     * Deletes the file, or the folder with what is inside it.
     */
    @Override
    public boolean delete(File file) {
        return FileHelper.get().delete(file, null);
    }

    /**
     * The file as UTF-8 text; null when it cannot be read.
     */
    @Override
    public String readText(File file) {
        byte[] bytes = readBytes(file);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Null when the file does not exist or cannot be read.
     */
    @Override
    public byte[] readBytes(@NonNull File file) {
        return FileHelper.get().readBytes(file);
    }

    /**
     * Reads on a background thread and reports on the main thread whether the file could be read.
     */
    @Override
    public void readAsync(@NonNull final File file, final CompletionCallback<Boolean> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean read = readBytes(file) != null;
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(read);
                        }
                    });
                }
            }
        }, "FileOperations-read").start();
    }

    @Override
    public boolean exists(File file) {
        return file != null && file.exists();
    }

    /**
     * Creates the file and its folders when missing; false when anything fails.
     */
    @Override
    public boolean writeBytes(File file, byte[] data, boolean append) {
        if (file == null || data == null || !FileHelper.get().ensureFile(file)) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    @Override
    public void closeQuietly(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }

    /**
     * Compares dotted versions part by part as numbers ("1.0.10" is after "1.0.7"); a missing or
     * non-numeric part counts as 0. Negative when a is before b, 0 when equal, positive after.
     */
    @Override
    public int compareVersions(String a, String b) {
        String[] left = a == null ? new String[0] : a.split("\\.");
        String[] right = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? ParseUtil.get().parseInt(left[i], 0) : 0;
            int r = i < right.length ? ParseUtil.get().parseInt(right[i], 0) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public int copyFile(String sourcePath, String targetPath) {
        File source = sourcePath == null ? null : new File(sourcePath);
        if (source == null || !source.isFile() || targetPath == null) {
            return -1;
        }
        File target = new File(targetPath);
        if (target.exists()) {
            return 1;
        }
        if (!FileHelper.get().ensureFile(target)) {
            return -2;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return 0;
        } catch (IOException e) {
            return -2;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    @Override
    public void scanFile(File file) {
        FileHelper.get().scanFile(file);
    }
}
