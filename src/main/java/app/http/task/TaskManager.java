/*
 * Shared single instance holding the current HttpTask in an AtomicReference, so threads can read
 * or swap it atomically; the reference starts empty.
 */
package app.http.task;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.atomic.AtomicReference;

public class TaskManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaskManager instance = new TaskManager();
    public final AtomicReference<HttpTask> taskRef = new AtomicReference<>();
}
