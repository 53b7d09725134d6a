package app.tracking;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the offline subsystem's work off the caller's thread: execute hands tasks to one serial
 * worker, in order; submit and executeInBackground to a shared pool.
 */
public class TaskExecutor {
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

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
