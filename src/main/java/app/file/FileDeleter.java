package app.file;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.base.store.Callback2;

/**
 * Deletes files off the main thread and tells the callback on the main thread whether the file is
 * gone (true) or could not be deleted (false).
 */
public final class FileDeleter {
    private static final FileDeleter INSTANCE = new FileDeleter();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FileDeleter() {
    }

    public static FileDeleter getInstance() {
        return INSTANCE;
    }

    public void delete(final File file, final Callback2 callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean deleted = file != null && (!file.exists() || file.delete());
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(deleted);
                        }
                    });
                }
            }
        });
    }
}
