/*
 * Creates a file on disk together with any missing parent directories, reporting success as a
 * boolean and logging the outcome through Logger2. createFileAndParentDir is the entry point. It
 * asks createParentDir whether the parent is usable and only then creates the file.
 */
package app.share.image;

import app.log.Logger2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;

public final class FileUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true without looking at the parent when the file already exists. Otherwise it
     * returns true if the parent exists or mkdirs creates it, and only the mkdirs attempt is
     * logged.
     */
    private static boolean createParentDir(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1475, new Class[]{File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (file.exists()) {
            return true;
        }
        File parentFile = file.getParentFile();
        boolean isMkdirs = parentFile.exists();
        if (!isMkdirs) {
            isMkdirs = parentFile.mkdirs();
            Logger2.debug("FileUtil", "createParentDir.dir = " + parentFile + ", isMkdirs = " + isMkdirs);
        }
        return isMkdirs;
    }

    public static boolean createFileAndParentDir(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1477, new Class[]{File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Example: an absent file under an absent directory gets the directory from mkdirs and the
        // file from createNewFile, and true is returned. A file that already exists skips creation
        // and also yields true; an IOException yields false.
        boolean createParentDir = createParentDir(file);
        if (createParentDir && !file.exists()) {
            try {
                createParentDir = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                createParentDir = false;
            }
        }
        Logger2.debug("FileUtil", "createFileAndParentDir.file = " + file + ", isCreateNewFileOk = " + createParentDir);
        return createParentDir;
    }
}
