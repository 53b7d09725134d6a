package app.shared.ui.image.loader.core;

import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

import app.shared.ui.image.loader.config.LoaderConfig;
import app.uilib.image.original.viewer.loader.callback.ImageLoadListener;

/**
 * Loads original pictures into files for the big picture view: a local file as it is, a url
 * through Fresco's disk cache (downloaded once, with progress). {@link #instance} is the loader
 * the pages use.
 */
public class LoaderCore {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static LoaderCore instance;

    public final LoaderConfig config;

    public LoaderCore(LoaderConfig config) {
        this.config = config;
    }

    public void loadImage(Uri uri, ImageLoadListener callback) {
        callback.onStart();
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (file.isFile()) {
                callback.onCacheHit(file);
                callback.onSuccess(file);
            } else {
                callback.onFail(new java.io.FileNotFoundException(uri.getPath()));
            }
            callback.onFinish();
            return;
        }
        ImageRequest request = ImageRequest.fromUri(uri);
        File cached = cachedFile(request);
        if (cached != null) {
            callback.onCacheHit(cached);
            callback.onSuccess(cached);
            callback.onFinish();
            return;
        }
        callback.onCacheMiss(null);
        Fresco.getImagePipeline().prefetchToDiskCache(request, null).subscribe(new BaseDataSubscriber<Void>() {
            @Override
            protected void onNewResultImpl(DataSource<Void> dataSource) {
                if (!dataSource.isFinished()) {
                    return;
                }
                File file = cachedFile(request);
                if (file != null) {
                    callback.onSuccess(file);
                } else {
                    callback.onFail(new IllegalStateException("not in the disk cache: " + uri));
                }
                callback.onFinish();
            }

            @Override
            protected void onFailureImpl(DataSource<Void> dataSource) {
                Throwable cause = dataSource.getFailureCause();
                callback.onFail(cause instanceof Exception ? (Exception) cause : new Exception(cause));
                callback.onFinish();
            }

            @Override
            public void onProgressUpdate(DataSource<Void> dataSource) {
                callback.onProgress((int) (dataSource.getProgress() * 100));
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private static File cachedFile(ImageRequest request) {
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache()
                .getResource(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null));
        return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
    }
}
