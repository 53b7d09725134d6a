package app.base.store;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.File;

@Deprecated
public interface FileOperations {

    boolean delete(File file);

    String readText(File file);

    /**
     * readBytes and readAsync take a non-null file; the other methods carry no such annotation.
     */
    byte[] readBytes(@NonNull File file);

    /**
     * The result arrives through the callback, not as a return value.
     */
    void readAsync(@NonNull File file, CompletionCallback<Boolean> callback);

    boolean exists(File file);

    boolean writeBytes(File file, byte[] data, boolean append);

    void closeQuietly(Closeable closeable);

    int compareVersions(String a, String b);

    /**
     * Copies the file at sourcePath to targetPath. Returns 0 when copied, 1 when the target
     * already exists (nothing is written), -1 when there is no source file, -2 on a write error.
     */
    int copyFile(String sourcePath, String targetPath);

    default int execute(String sourcePath, String targetPath) {
        return copyFile(sourcePath, targetPath);
    }

    default int resolveCode(String sourcePath, String targetPath) {
        return copyFile(sourcePath, targetPath);
    }

    default byte[] readFile(@NonNull File file) {
        return readBytes(file);
    }

    /**
     * Tells the media store about the file so that galleries show it.
     */
    void scanFile(File file);
}
