package com.ralsavex.uilib.image.originalimageview.bigimageviewer.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.image.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;

import java.io.File;

import app.shared.ui.image.loader.config.LoaderConfig;
import app.shared.ui.image.loader.core.LoaderCore;
import app.uilib.image.original.viewer.loader.callback.ImageLoadCallback;
import app.uilib.image.original.viewer.loader.callback.ImageLoadListener;

/**
 * Shows an original picture, zoomable: a thumbnail first where one is given, then the picture the
 * loader fetched into a file; the failure picture when it can't be had. Taps and long presses on
 * the picture are this view's.
 */
public class BigImageView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Told when the view starts to be busy loading the original.
     */
    public interface ProgressListener {
        void onShowProgress();
    }

    public final LoaderCore imageLoader;
    /**
     * Shows what the loader fetched and tells the caller's listener.
     */
    public final ImageLoadListener loadCallback;

    private final ExcellentDraweeView photoView;
    private ImageView.ScaleType failureScaleType = ImageView.ScaleType.FIT_CENTER;
    private Drawable failureImage;
    private ProgressListener busyCallback;
    private ImageLoadListener imageLoaderCallback;
    private ImageLoadCallback thumbCallback;
    private int initType;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (LoaderCore.instance == null) {
            LoaderCore.instance = new LoaderCore(new LoaderConfig(context));
        }
        imageLoader = LoaderCore.instance;
        photoView = new ExcellentDraweeView(context);
        photoView.setOnViewTapListener((view, x, y) -> performClick());
        photoView.setOnPhotoTapListener((view, x, y) -> performClick());
        photoView.setOnLongClickListener(view -> performLongClick());
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadCallback = new ImageLoadListener() {
            @Override
            public void onCacheHit(File image) {
                if (imageLoaderCallback != null) {
                    imageLoaderCallback.onCacheHit(image);
                }
            }

            @Override
            public void onCacheMiss(File image) {
                if (imageLoaderCallback != null) {
                    imageLoaderCallback.onCacheMiss(image);
                }
            }

            @Override
            public void onStart() {
                if (busyCallback != null) {
                    busyCallback.onShowProgress();
                }
                if (imageLoaderCallback != null) {
                    imageLoaderCallback.onStart();
                }
            }

            @Override
            public void onProgress(int percent) {
                if (imageLoaderCallback != null) {
                    imageLoaderCallback.onProgress(percent);
                }
            }

            @Override
            public void onFinish() {
                if (imageLoaderCallback != null) {
                    imageLoaderCallback.onFinish();
                }
            }

            @Override
            public void onSuccess(File image) {
                show(Uri.fromFile(image), null);
                if (imageLoaderCallback != null) {
                    imageLoaderCallback.onSuccess(image);
                }
            }

            @Override
            public void onFail(Exception error) {
                showFailure();
                if (imageLoaderCallback != null) {
                    imageLoaderCallback.onFail(error);
                }
            }
        };
    }

    public void setFailureImageInitScaleType(ImageView.ScaleType scaleType) {
        failureScaleType = scaleType;
    }

    public void setFailureImage(Drawable drawable) {
        failureImage = drawable;
    }

    public void setBusyCallback(ProgressListener callback) {
        busyCallback = callback;
    }

    public void setImageLoaderCallback(ImageLoadListener callback) {
        imageLoaderCallback = callback;
    }

    public void setThumbCallback(ImageLoadCallback callback) {
        thumbCallback = callback;
    }

    /**
     * How the picture first shows: 0 whole, fitted in the view; any other value filling the view.
     */
    public void setInitType(int type) {
        initType = type;
    }

    /**
     * Loads the original at uri and shows it.
     */
    public void showImage(Uri uri) {
        imageLoader.loadImage(uri, loadCallback);
    }

    /**
     * Shows the thumbnail at uri while the original is not there.
     */
    public void showThumbnail(Uri uri) {
        show(uri, thumbCallback);
    }

    private void show(Uri uri, ImageLoadCallback callback) {
        GenericDraweeHierarchyBuilder hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(initType == 0 ? ScalingUtils.ScaleType.FIT_CENTER : ScalingUtils.ScaleType.CENTER_CROP);
        if (callback != null) {
            hierarchy.setProgressBarImage(new ProgressBarDrawable() {
                @Override
                protected boolean onLevelChange(int level) {
                    callback.onProgress(level / 100);
                    return super.onLevelChange(level);
                }
            });
        }
        photoView.setHierarchy(hierarchy.build());
        photoView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(photoView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                        photoView.setEnableDraweeMatrix(true);
                        if (info != null) {
                            photoView.updateImageSize(info.getWidth(), info.getHeight());
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        photoView.setEnableDraweeMatrix(false);
                        if (callback != null) {
                            callback.onFail(throwable);
                        }
                    }
                })
                .build());
    }

    private void showFailure() {
        if (failureImage == null) {
            return;
        }
        photoView.setEnableDraweeMatrix(false);
        photoView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(failureImage, scaleTypeOf(failureScaleType))
                .build());
        photoView.setController(null);
    }

    private static ScalingUtils.ScaleType scaleTypeOf(ImageView.ScaleType scaleType) {
        switch (scaleType) {
            case FIT_XY:
                return ScalingUtils.ScaleType.FIT_XY;
            case CENTER_CROP:
                return ScalingUtils.ScaleType.CENTER_CROP;
            case CENTER_INSIDE:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            case CENTER:
                return ScalingUtils.ScaleType.CENTER;
            default:
                return ScalingUtils.ScaleType.FIT_CENTER;
        }
    }
}
