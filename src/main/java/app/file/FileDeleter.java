package app.file;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.base.prefs.CallbackAction;
import app.base.prefs.FutureTaskAction;
import app.base.store.CompletionCallback;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Deletes files off the main thread and tells the callback on the main thread whether the file is
 * gone (true) or could not be deleted (false).
 */
public final class FileDeleter {
    private static final FileDeleter INSTANCE = new FileDeleter();

    private FileDeleter() {
    }

    public static FileDeleter getInstance() {
        return INSTANCE;
    }

    public void delete(final File file, final CompletionCallback callback) {
        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return file != null && (!file.exists() || file.delete());
            }
        });
        Observable.just(task).observeOn(Schedulers.io()).map(new FutureTaskAction(task))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackAction(callback));
    }
}
