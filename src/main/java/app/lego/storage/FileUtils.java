/*
 * Appends log text to files and deletes single files or whole directory trees. deleteFile picks
 * deleteSingleFile or deleteDirectory by the path's type. deleteDirectory calls one of those two
 * for each child, recursing into subdirectories, before it removes the directory itself. Every
 * method first offers its call to PatchProxy and returns the patched result when supported.
 */
package app.lego.storage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.logging2.AppLogger;
import app.text.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class FileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 保存日志到文件
     */
    public static String saveContentToFile(String file, String content) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, content}, null, changeQuickRedirect, true, 6268, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The parent directory must already exist, because createNewFile throws IOException
        // otherwise; that exception leaves the method as declared, unlike write failures below.
        File file1 = new File(file);
        if (!file1.exists()) {
            file1.createNewFile();
        }
        FileWriter fileWriter = null;
        try {
            // The second argument opens the file in append mode, so each call adds to the end and
            // earlier lines are kept.
            fileWriter = new FileWriter(file1, true);
            fileWriter.write(content);
            fileWriter.flush();
            // An empty string means success; a failed open, write or flush is logged and yields
            // null instead of throwing.
            return "";
        } catch (Exception e) {
            AppLogger.error(e, "FileUtils", "@W@ saveContentToFile");
            return null;
        } finally {
            // Close runs on both paths, and its own IOException is swallowed so it cannot replace
            // the return value.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 6269, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            AppLogger.debug("FileUtils","delete file error \uff1a%s  file not exists", filePath);
            return false;
        }

        // A path that exists but is not a regular file is handled as a directory.
        if (file.isFile()) {
            return deleteSingleFile(filePath);
        } else {
            return deleteDirectory(filePath);
        }
    }

    /**
     * 删除单个文件
     */
    public static boolean deleteSingleFile(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 6272, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        File file = new File(filePath);
        // True only when the path is an existing regular file at the time of the check; a
        // directory or missing path returns false.
        if (file.isFile() && file.exists()) {
            file.delete();
            AppLogger.debug("FileUtils","delete file success %s ", filePath);
            return true;
        }
        AppLogger.debug("FileUtils","delete file fail %s", filePath);
        return false;
    }

    /**
     * 删除目录以及该目录下面的所有文件
     */
    public static boolean deleteDirectory(String filePath)  {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 6273, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean flag;
        // Appending the separator makes "a/b" and "a/b/" name the same directory before the
        // checks.
        if (!filePath.endsWith(File.separator)) {
            filePath = StringUtils.concatTwoStrings(filePath, File.separator);
        }

        File d = new File(filePath);
        if (!d.exists() || !d.isDirectory()) {
            AppLogger.debug("FileUtils","delete file  fail %s is not  exists", filePath);
            return false;
        }

        flag = true;

        // Children are removed depth first; the loop stops at the first child that fails, leaving
        // the remaining entries and the directory in place.
        File[] files = d.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag) {
            AppLogger.debug("FileUtils","delete file  fail");
            return false;
        }

        // The directory itself is deleted last, which only succeeds once it is empty.
        if (d.delete()) {
            AppLogger.debug("FileUtils","delete file  seccuss  %s ", filePath);
            return true;
        } else {
            AppLogger.debug("FileUtils","delete file  fail  %s ", filePath);
            return false;
        }
    }
}
