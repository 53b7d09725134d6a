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
    void readAsync(@NonNull File file, Callback2<Boolean> callback);

    boolean exists(File file);

    boolean writeBytes(File file, byte[] data, boolean append);

    void closeQuietly(Closeable closeable);

    int compareVersions(String a, String b);
}
