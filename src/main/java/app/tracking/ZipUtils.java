/*
 * Extracts every entry of the zip file at zipPath into targetDir, returning true once the last
 * entry is written and false if any step throws. unzip reads entries in archive order, makes
 * directories for directory entries and copies bytes for file entries, and passes each entry name
 * through resolveEntry so the output path stays under targetDir. Each entry is logged before and
 * after it is written.
 */
package app.tracking;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.offline.common.log.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean unzip(String zipPath, String targetDir) {
        // When the patch redirect reports isSupported, its result is returned and the body below
        // is skipped.
        Object proxyResult = PatchProxy.proxy(new Object[]{zipPath, targetDir},
                null, changeQuickRedirect, true, 9586, new Class[]{String.class, String.class},
                Boolean.TYPE);
        if (((PatchProxyResult) proxyResult).isSupported) {
            return (Boolean) ((PatchProxyResult) proxyResult).result;
        } else {
            FileInputStream fileInput = null;
            FileOutputStream fileOutput = null;
            ZipInputStream zipInput = null;

            try {
                FileInputStream input = new FileInputStream(zipPath);
                fileInput = input;
                ZipInputStream zip = new ZipInputStream(input);
                zipInput = zip;
                File targetFile = new File(targetDir);
                if (!targetFile.exists()) {
                    targetFile.mkdir();
                }

                while (true) {
                    // getNextEntry returns null after the last entry, which ends the loop and
                    // leads to the success path; an archive with no entries only creates targetDir
                    // and returns true.
                    ZipEntry entry = zip.getNextEntry();
                    if (entry == null) {
                        break;
                    }

                    String name = entry.getName();
                    StringBuilder startLog = new StringBuilder();
                    startLog.append("zip unfold:");
                    startLog.append(name);
                    DebugLog.log(startLog.toString());
                    if (!entry.isDirectory()) {
                        File outFile = resolveEntry(targetFile, name);
                        File parentDir = outFile.getParentFile();

                        // 逐级创建父目录
                        if (parentDir != null && !parentDir.exists()) {
                            parentDir.mkdirs();
                        }

                        outFile.createNewFile();
                        FileOutputStream output = new FileOutputStream(outFile);
                        fileOutput = output;
                        byte[] buffer = new byte[1024];

                        while (true) {
                            // read returns -1 at the end of the current entry, not of the whole
                            // archive, so each file receives only its own bytes.
                            int read = zip.read(buffer);
                            if (read == -1) {
                                break;
                            }

                            output.write(buffer, 0, read);
                        }

                        output.flush();
                        output.close();
                    } else {
                        // Directory entry names end in a slash, so the last character is dropped,
                        // e.g. "img/icons/" becomes "img/icons" before mkdirs creates it and any
                        // missing parents.
                        name = name.substring(0, name.length() - 1);
                        resolveEntry(targetFile, name).mkdirs();
                    }

                    StringBuilder doneLog = new StringBuilder();
                    doneLog.append("zip unfold:");
                    doneLog.append(name);
                    doneLog.append("done");
                    DebugLog.log(doneLog.toString());
                }
            } catch (Throwable e) {
                // Any failure, including the IOException from resolveEntry, is printed and the
                // three streams are closed in the finally block before returning false; files
                // already extracted stay on disk.
                try {
                    e.printStackTrace();
                } finally {
                    FileUtils.closeQuietly(fileInput);
                    FileUtils.closeQuietly(fileOutput);
                    FileUtils.closeQuietly(zipInput);
                }

                return false;
            }

            FileUtils.closeQuietly(fileInput);
            FileUtils.closeQuietly(fileOutput);
            FileUtils.closeQuietly(zipInput);
            return true;
        }
    }

    /**
     * Returns baseDir/name only when its canonical path is baseDir itself or lies inside it;
     * otherwise it throws, which makes unzip return false.
     */
    private static File resolveEntry(File baseDir, String name) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        File file = new File(baseDir, name);
        String path = file.getCanonicalPath();
        // The separator is appended so that a sibling such as /cache/pkg2 does not pass as inside
        // /cache/pkg; e.g. entry "../x" under /cache/pkg resolves to /cache/x and is rejected.
        if (!path.equals(basePath) && !path.startsWith(basePath + File.separator)) {
            throw new IOException("zip entry outside target dir: " + name);
        }
        return file;
    }
}
