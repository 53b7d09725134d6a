package lib.base.media.upload;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.ralsavex.base.page.ZZLoadingDialog;
import com.ralsavex.huntersopentandard.common.upload.UploadTask;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.huntersopentandard.common.util.UploadUtils;

import app.util.LogUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads a list of pictures to the file host (three at a time, each one by
 * com.ralsavex.huntersopentandard.common.upload.ImageUploader) and tells the listener, on the main
 * thread, how each picture and the whole list go. A path that is already a network address counts
 * as uploaded at that address.
 */
public class ImageUploader {

    public interface UploadListener {
        /** The upload of the list begins. */
        void startUpload();

        /** progress: the pictures' upload fractions added up (0..size); position: the picture that moved. */
        void update(float progress, int position);

        /** Every picture ended: results[i] is picture i's address, null when it failed. */
        void onComplete(String[] results);

        void onStart(int index);

        void onSuccess(int index);

        void onLoadingPercent(int index, float percent);

        /** The user would not upload off Wi-Fi. */
        void onUploadNotwifiCancel();
    }

    private final List<String> paths;
    private final UploadListener listener;
    private boolean showDialog = true;
    private volatile boolean cancelled;
    private ExecutorService executor;
    private ZZLoadingDialog dialog;
    private String[] results;
    private float[] fractions;
    private int remaining;

    /**
     * fragmentManager: of the page the upload belongs to; the loading dialog goes on the current
     * activity, so it is not needed here.
     */
    public ImageUploader(List<String> paths, UploadListener listener, FragmentManager fragmentManager) {
        this.paths = paths;
        this.listener = listener;
    }

    /**
     * Whether a loading dialog covers the current page while the list uploads (on by default).
     */
    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void start() {
        int size = paths == null ? 0 : paths.size();
        results = new String[size];
        fractions = new float[size];
        remaining = size;
        cancelled = false;
        Activity activity = ActivityUtil.getCurrentActivity();
        if (showDialog && activity != null && !activity.isFinishing()) {
            dialog = new ZZLoadingDialog.Builder(activity).build();
            dialog.show();
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.startUpload();
            }
        });
        if (size == 0) {
            complete();
            return;
        }
        executor = Executors.newFixedThreadPool(3);
        for (int i = 0; i < size; i++) {
            String path = paths.get(i);
            new com.ralsavex.huntersopentandard.common.upload.ImageUploader(new UploadTask(path, path, UploadUtils.UPLOAD_URL), new Picture(i))
                    .start(executor);
        }
    }

    /**
     * Stops the uploads; the listener hears nothing more.
     */
    public void cancel() {
        cancelled = true;
        if (executor != null) {
            executor.shutdownNow();
        }
        dismissDialog();
    }

    private void post(final Runnable event) {
        LogUtil.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    event.run();
                }
            }
        });
    }

    private void complete() {
        if (executor != null) {
            executor.shutdown();
        }
        post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                listener.onComplete(results);
            }
        });
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private class Picture implements com.ralsavex.huntersopentandard.common.upload.ImageUploader.UploadCallback {
        private final int index;

        Picture(int index) {
            this.index = index;
        }

        @Override
        public void onStart(UploadTask task) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(index);
                }
            });
        }

        @Override
        public void onProgress(final float progress, com.ralsavex.huntersopentandard.common.upload.ImageUploader uploader, UploadTask task) {
            progressed(progress);
        }

        @Override
        public void onSuccess(com.ralsavex.huntersopentandard.common.upload.ImageUploader uploader, UploadTask task) {
            results[index] = task.getRemoteUrl() != null ? task.getRemoteUrl() : task.getImagePath();
            progressed(1f);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(index);
                }
            });
            ended();
        }

        @Override
        public void onFailure(com.ralsavex.huntersopentandard.common.upload.ImageUploader uploader, UploadTask task) {
            ended();
        }

        private void progressed(final float fraction) {
            final float total;
            synchronized (ImageUploader.this) {
                fractions[index] = fraction;
                float sum = 0;
                for (float f : fractions) {
                    sum += f;
                }
                total = sum;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadingPercent(index, fraction);
                    listener.update(total, index);
                }
            });
        }

        private void ended() {
            boolean last;
            synchronized (ImageUploader.this) {
                last = --remaining == 0;
            }
            if (last) {
                complete();
            }
        }
    }
}
