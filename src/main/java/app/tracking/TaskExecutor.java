package app.tracking;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the offline subsystem's work off the caller's thread: execute hands tasks to one serial
 * worker, in order; submit and executeInBackground to a shared pool.
 */
public class TaskExecutor {
    private static final ThreadFactory FACTORY = task -> {
        Thread thread = new Thread(task, "offline-task");
        thread.setDaemon(true);
        return thread;
    };
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(FACTORY);
    private static final ExecutorService POOL = Executors.newCachedThreadPool(FACTORY);

    public static void execute(Runnable task) {
        SERIAL.execute(task);
    }

    public static void submit(Runnable task) {
        POOL.submit(task);
    }

    public static void executeInBackground(Runnable task) {
        POOL.execute(task);
    }
}
