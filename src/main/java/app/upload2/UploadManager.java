/*
 * Feeds a queue of pending UploadItems to a small pool of ImageUploaders and turns their callbacks
 * into handler messages. After construction nothing runs until start() launches up to
 * maxConcurrent uploaders on the executor. Each uploader that finishes or fails is handed back
 * through uploadNext and given the next pending item, and activeCount falls as slots find the
 * queue empty. The uploader callbacks share pending, activeCount, progress and cancelled, and once
 * reset() sets cancelled every later callback is dropped. For an uploaded item the handler deletes
 * the local picture files and submits the url through listImeiByImage.
 */
package app.upload2;

import com.meituan.robust.ChangeQuickRedirect;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentManager;

import com.ralsavex.huntersopentandard.business.check.activity.ClipImageActivity;
import com.ralsavex.huntersopentandard.business.check.fragment.ClipViewFragment;
import com.ralsavex.huntersopentandard.business.check.util.upload.ImageUploader;

import app.login.LoginManager;
import app.check.api.CheckApi;
import app.check.callback.OcrResultCallback;
import app.check.callback.ClipArgs;
import app.check.callback.FileDeleteCallback;
import app.check.callback.UriDeleteCallback;
import app.file.FileDeleter;
import app.util.LogUtil;
import app.network.call.NetworkHolder;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs up to maxConcurrent ImageUploaders, each taking the next pending item when it finishes, and
 * relays events to UploadHandler. callback must be a ClipArgs for codes 2, 3, 6 and 7.
 */
public class UploadManager implements ImageUploader.UploadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<ImageUploader> uploaders = new LinkedList<>();
    public UploadStateListener callback;
    public LinkedList<UploadItem> pending = new LinkedList<>();

    /**
     * start() lowers this to the pending count and reset() restores 3; it is read once at
     * construction to size the executor.
     */
    public volatile int maxConcurrent = 3;
    /**
     * Number of slots still running; set by start() and decremented in uploadNext when a finished
     * uploader finds no pending item.
     */
    public volatile int activeCount;
    public volatile double progress;
    /**
     * Set by reset() and cleared only by start(); while it is set, every post method and callback
     * returns without sending anything.
     */
    public volatile boolean cancelled;
    public FragmentManager fragmentManager;

    /**
     * Message codes: 1 progress, 2 item uploaded, 3 all uploaded, 4 item started,
     * 5 item progress, 6 cancelled, 7 item failed.
     */
    public class UploadHandler extends Handler {
        @Override 
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callback == null) {
                return;
            }

            // Every message is logged except the frequent item-progress code 5.
            if(msg.what != 5) LogUtil.d("test -> " + (msg.obj == null ? "null" : msg.obj));

            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    {
                        UploadItem item = (UploadItem) msg.obj;
                        ClipArgs clipCallback = (ClipArgs) callback;
                        clipCallback.fragment.setBusy(false);
                        // The uploaded picture's address; a label that was already a network
                        // address was not uploaded and goes as it is. A null one ends handling
                        // after the loading view is hidden: no files are deleted, nothing is submitted.
                        String url = item.url != null ? item.url : item.label;
                        if (url == null) {
                            break;
                        }
                        // The clip file is deleted first; then, if the clip view exists, the file
                        // behind its source uri is deleted too.
                        FileDeleter.getInstance().delete(clipCallback.file, new FileDeleteCallback(clipCallback));
                        if (clipCallback.fragment.clipViewLayout != null) {
                            try {
                                FileDeleter.getInstance().delete(new File(clipCallback.fragment.clipViewLayout.getFilePathFromUri()),
                                        new UriDeleteCallback(clipCallback));
                            } catch (Exception e) {
                                // failures while resolving the source file are ignored
                            }
                        }
                        ClipViewFragment fragment = clipCallback.fragment;
                        // draftId stays empty unless the hosting activity is a ClipImageActivity.
                        String draftId = fragment.getActivity() instanceof ClipImageActivity
                                ? ((ClipImageActivity) fragment.getActivity()).draftId : "";
                        JSONObject params = new JSONObject();
                        try {
                            params.put("url", url);
                            params.put("draftId", draftId);
                            params.put("uid", LoginManager.getInstance().getUid());
                            params.put("channel", "hunter_open");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The request is enqueued asynchronously, and its result goes to
                        // OcrResultCallback with the same fragment.
                        NetworkHolder.instance.retrofit.create(CheckApi.class).listImeiByImage(params.toString())
                                .enqueue(new OcrResultCallback(fragment));
                    }
                    break;
                case 3:
                    ((ClipArgs) callback).fragment.setBusy(false);
                    break;
                case 4:
                    break;
                case 5:
                    break;
                case 6:
                    ((ClipArgs) callback).fragment.setBusy(false);
                    break;
                case 7:
                    ((ClipArgs) callback).fragment.setBusy(false);
                    // Besides clearing busy, a failure shows an error-style toast.
                    ToastBuilder.make("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25", ToastStyle.ERROR).show();
                    break;
            }
        }
    }
    /** Start as soon as an item is added; off, the items wait for the Wi-Fi confirmation's start(). */
    public boolean enabled = false;
    /** Ask before uploading large pictures while not on Wi-Fi. */
    public boolean checkWifi = true;
    /**
     * Handler's no-argument constructor binds to the looper of the constructing thread, so the
     * manager must be created on a thread that has one. Messages sent from uploader threads are
     * then handled on that thread.
     */
    public UploadHandler handler = new UploadHandler();
    /**
     * Fields initialise in declaration order, so the pool gets 3 threads; later changes to
     * maxConcurrent do not resize it.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(maxConcurrent);

    public interface UploadStateListener {
    }

    /**
     * Only queues the items; nothing uploads until start() is called.
     */
    public UploadManager(List<UploadItem> items, UploadStateListener callback, FragmentManager fragmentManager) {
        pending.addAll(items);
        this.callback = callback;
        this.fragmentManager = fragmentManager;

        items.size();
    }

    public void onItemUploaded(ImageUploader uploader, UploadItem item) {
        if (cancelled) return;
        item.hashCode();

        postItemAdded(item);
        // Each uploaded item adds 100 * 1 / 100 = 1.0 to progress.
        progress += 100 * 1D / 100;
        postProgress();
        if (!cancelled) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = item;
            handler.sendMessage(msg);
        }
        // The same uploader is reused for the next pending item, or its slot is retired.
        uploadNext(uploader);
    }

    /**
     * A failed item is reported with code 7 and is not queued again; the uploader then moves on to
     * the next pending item, just as after a success.
     */
    public void onItemFailed(ImageUploader uploader, UploadItem item) {
        if (cancelled) return;

        if (!cancelled) {
            Message msg = new Message();
            msg.what = 7;
            msg.obj = item;
            handler.sendMessage(msg);
        }
        uploadNext(uploader);
    }
    /**
     * Synchronized on the manager, as is the block in uploadNext. Uploaders already running are
     * not stopped; setting cancelled makes their later callbacks return early, and a new start()
     * is needed to upload again.
     */
    public final synchronized void reset() {
        cancelled = true;
        uploaders.clear();
        pending.clear();
        activeCount = 0;
        maxConcurrent = 3;
        progress = 0D;
    }

    /**
     * Returns null when nothing is pending; start() never reaches that case because it caps
     * maxConcurrent at the queue size.
     */
    public final UploadItem pollItem() {
        return pending.pollFirst();
    }

    public void onItemProgress(float steps, ImageUploader uploader, UploadItem item) {
        if (cancelled) return;

        postItemAdded(item);
        // steps comes from the uploader and is added as it is; the message 1 that follows carries
        // the fixed value 0.1, not this total.
        progress += steps;
        postProgress();
    }

    public final void postItemAdded(UploadItem item) {
        if (cancelled) return;

        Message msg = new Message();
        msg.what = 5;
        msg.obj = item;
        handler.sendMessage(msg);
    }

    public final void postItemStarted(UploadItem item) {
        if (cancelled) return;

        Message msg = new Message();
        msg.what = 4;
        msg.obj = item;
        handler.sendMessage(msg);
    }

    public final void postProgress() {
        if (cancelled) return;

        Message msg = new Message();
        msg.what = 1;
        msg.obj = 0.1;
        handler.sendMessage(msg);
    }

    public final void start() {
        cancelled = false;
        // Example: 2 pending items with maxConcurrent 3 give 2 uploaders and an activeCount of 2,
        // and the cap stays until reset().
        if (maxConcurrent > pending.size()) maxConcurrent = pending.size();
        activeCount = maxConcurrent;
        uploaders.clear();

        // With nothing pending, reset() sets cancelled again and restores maxConcurrent to 3.
        if(maxConcurrent == 0) {
            reset();
            return;
        }

        for (int i = 0; i < maxConcurrent; i++) {
            UploadItem item = pollItem();
            ImageUploader uploader = new ImageUploader(item, this);
            uploaders.add(uploader);
            postItemStarted(item);
            uploader.executeOn(executor);
        }
    }

    public final void uploadNext(ImageUploader uploader) {
        if (cancelled) return;

        // Example: with 5 items and 3 slots, start() takes 3 items and the first two completions
        // take the remaining 2. The next three completions find the queue empty and take
        // activeCount from 3 to 0.
        synchronized (this) {
            // reuse the finished uploader for the next pending item
            if (pending.size() > 0) {
                // retryCount and file are cleared so that values from the previous item do not
                // carry over to the new one.
                uploader.task = pollItem();
                uploader.retryCount = 0;
                uploader.file = null;
                uploader.executeOn(executor);
                return;
            }
            activeCount--;
            // Code 3 is sent only by the last slot to finish, and not after a cancel.
            if (activeCount == 0 && callback != null && !cancelled) {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
            if (activeCount == 0) {
                // Resetting sets cancelled, so callbacks that arrive after the last slot ends are
                // ignored.
                reset();
            }
        }
    }
}
