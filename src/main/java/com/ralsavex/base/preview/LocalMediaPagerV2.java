package com.ralsavex.base.preview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralsavex.uilib.common.HackyViewPager;
import com.ralsavex.uilib.common.ProgressWheel;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import app.base.prefs.ServiceRegistry;
import app.common.base.R;
import app.dialog.builder.DialogBuilder;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.image.listener.ImagePagerListener;
import app.preview.save.AnalyticsUtil;
import app.preview.save.ImageLoadListener;
import app.preview.save.ImageLongClickListener;
import app.preview.save.PagerV2DeleteHandler;
import app.preview.save.PhotoTapForwarder;
import app.preview.save.PhotoTapListener;
import app.preview.save.ProgressWheelDrawable;
import app.preview.save.VideoController;

/**
 * Pages through local and network pictures (media type 0: a path or url; type 3: a
 * {@link PicInfoVo}) and videos (type 1: a {@link VideoVo}, played by {@link VideoController}),
 * with a header showing "page / count", a back button and, in DELETE_MODE, a delete button. In
 * REVIEW_MODE a tap on a picture ends the preview and a long press goes to the long-click
 * listener.
 */
public class LocalMediaPagerV2 extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public HackyViewPager viewPager;
    public List<MediaVo> media;
    public List<MediaVo> selectedMedia;
    public int selectLimit;
    public String mode = "SELECT_MODE";
    public List<String> mediaDescriptions;
    public MediaVo currentMedia;

    public RefreshListener refreshListener;
    public ImagePagerListener longClickListener;
    public PagerLifecycleListener dismissListener;
    public ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The built video pages by position.
     */
    public WeakHashMap<Integer, VideoCacheView> videoViews = new WeakHashMap<>();
    // Holds the key objects used in videoViews so its entries stay reachable.
    private final HashMap<Integer, Integer> videoViewKeys = new HashMap<>();

    public MediaPagerAdapterV2 adapter;
    public LayoutInflater inflater;
    public View headLayout;
    public ZZImageView backButton;
    public ZZTextView titleText;
    public ZZImageView deleteIcon;

    public LocalMediaPagerV2(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.local_image_pager_version_two, this);
        viewPager = findViewById(R.id.image_pager_viewpager);
        headLayout = findViewById(R.id.image_pager_headlayout);
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.image_pager_title);
        deleteIcon = findViewById(R.id.image_pager_delete);
        adapter = new MediaPagerAdapterV2();
        // Picture taps come back here through the adapter.
        adapter.clickListener = this;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        deleteIcon.setOnClickListener(this);
    }

    public void setFirstPosition(int position) {
        adapter.firstPosition = position;
    }

    public void setInitVideoPosition(long position) {
        adapter.lastVideoPosition = position;
    }

    public void setMode(String mode) {
        this.mode = mode;
        deleteIcon.setVisibility("DELETE_MODE".equals(mode) ? VISIBLE : GONE);
    }

    public void setFromWhere(String fromWhere) {
    }

    /**
     * The pages to show; selected and limit are the caller's choice so far.
     */
    public void setMedia(List<MediaVo> media, List<MediaVo> selected, int limit) {
        this.media = media;
        this.selectedMedia = selected;
        this.selectLimit = limit;
        adapter.setItems(media);
    }

    public void setMediaDescription(List<String> descriptions) {
        mediaDescriptions = descriptions;
    }

    /**
     * true lets the pages run under the header instead of below it.
     */
    public void setTransparentHeader(boolean transparent) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, transparent ? 0 : R.id.image_pager_headlayout);
        viewPager.setLayoutParams(params);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setOnDismissListener(PagerLifecycleListener listener) {
        dismissListener = listener;
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setImageLongClickListener(ImagePagerListener listener) {
        longClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Shows the page at position; positions outside the media are ignored.
     */
    public void setImagePosition(int position) {
        if (media == null || position < 0 || position >= media.size()) {
            return;
        }
        viewPager.setCurrentItem(position, false);
        currentMedia = media.get(position);
        updateTitle(position);
    }

    public WeakHashMap<Integer, VideoCacheView> getItemViewList() {
        return videoViews;
    }

    private void updateTitle(int position) {
        titleText.setText((position + 1) + " / " + media.size());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_pager_delete) {
            DialogBuilder builder = DialogBuilder.create();
            builder.type = "titleContentLeftAndRightTwoBtnType";
            AlertContentParams<Object> params = new AlertContentParams<>();
            params.title = getResources().getString(R.string.image_pager_want_delete);
            params.buttonTexts = new String[]{getResources().getString(R.string.cancel),
                    getResources().getString(R.string.delete_picture)};
            builder.contentParams = params;
            builder.layoutParams = new AlertLayoutParams();
            builder.callback = new PagerV2DeleteHandler(this);
            builder.show(((FragmentActivity) getContext()).getSupportFragmentManager());
        } else if (id == R.id.image_pager_item_photoview) {
            if ("REVIEW_MODE".equals(mode) && dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (media == null || position >= media.size()) {
            return;
        }
        // A video left behind stops playing.
        for (VideoCacheView cacheView : videoViews.values()) {
            PlayerView playerView = cacheView == null ? null : cacheView.getView().findViewById(R.id.video_player_view);
            if (playerView != null && playerView.getPlayer() instanceof SimpleExoPlayer) {
                ((SimpleExoPlayer) playerView.getPlayer()).setPlayWhenReady(false);
            }
        }
        currentMedia = media.get(position);
        updateTitle(position);
        AnalyticsUtil.trackEvent("pageImageBrowse", "topBigPhotoSlide");
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Told of the pager's life; it has nothing to say by default.
     */
    public interface PagerLifecycleListener {
        /**
         * A picture was tapped in REVIEW_MODE.
         */
        default void onDismiss() {
        }
    }

    public interface RefreshListener {
        /**
         * The current page was deleted: rest are the pages left, position the deleted one's.
         */
        void onItemRemoved(List<MediaVo> rest, int position);
    }

    public class MediaPagerAdapterV2 extends PagerAdapter {

        public final LocalMediaPagerV2 pager = LocalMediaPagerV2.this;
        public View.OnClickListener clickListener;
        public List<MediaVo> items = new ArrayList<>();
        public int firstPosition;
        public long lastVideoPosition;
        /**
         * Only the first build of the first page plays its video by itself.
         */
        public boolean autoPlayPending = true;

        public void setItems(List<MediaVo> data) {
            items.clear();
            if (data != null) {
                items.addAll(data);
            }
            notifyDataSetChanged();
            if (!items.isEmpty() && firstPosition < items.size()) {
                onPageSelected(firstPosition);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MediaVo item = items.get(position);
            String desc = ServiceRegistry.getCollectionUtils().getItem(mediaDescriptions, position);
            View view;
            if (item.getType() == 1 && item.getContent() instanceof VideoVo) {
                view = inflater.inflate(R.layout.local_media_pager_video_item, container, false);
                VideoCacheView cacheView = new VideoCacheView(view);
                cacheView.setMediaVo(item);
                Integer key = videoViewKeys.get(position);
                if (key == null) {
                    key = position;
                    videoViewKeys.put(key, key);
                }
                videoViews.put(key, cacheView);
                boolean autoPlay = position == firstPosition && autoPlayPending;
                autoPlayPending = autoPlayPending && !autoPlay;
                VideoController controller = new VideoController(view, playable((VideoVo) item.getContent()), autoPlay, backButton);
                if (autoPlay && lastVideoPosition > 0L) {
                    controller.player.seekTo(lastVideoPosition);
                }
            } else {
                view = inflater.inflate(R.layout.image_pager_item, container, false);
                Object content = item.getContent();
                bindImage(view, content instanceof PicInfoVo ? ((PicInfoVo) content).pic : (String) content, desc, position);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * The video as the player takes it: a video only on this phone plays from its file.
         */
        private VideoVo playable(VideoVo video) {
            String local = video.getVideoLocalPath();
            if (!TextUtils.isEmpty(video.getVideoUrl()) || TextUtils.isEmpty(local) || !new File(local).exists()) {
                return video;
            }
            VideoVo copy = new VideoVo();
            copy.setVideoUrl(Uri.fromFile(new File(local)).toString());
            copy.setVideoLocalPath(local);
            copy.setPicLocalPath(video.getPicLocalPath());
            copy.setPicUrl(video.getPicUrl());
            copy.setRecordTime(video.getRecordTime());
            copy.setWidth(video.getWidth());
            copy.setHeight(video.getHeight());
            return copy;
        }

        private void bindImage(View view, String path, String desc, int position) {
            ZZTextView descView = view.findViewById(R.id.image_pager_item_description);
            descView.setVisibility(GONE);
            ExcellentDraweeView photoView = view.findViewById(R.id.image_pager_item_photoview);
            photoView.setOnPhotoTapListener(new PhotoTapForwarder(this, photoView));
            photoView.setOnViewTapListener(new PhotoTapListener(this, photoView));
            if ("REVIEW_MODE".equals(mode)) {
                photoView.setOnLongClickListener(new ImageLongClickListener(this, position));
            }
            ProgressWheel wheel = view.findViewById(R.id.progress_wheel);
            boolean network = !TextUtils.isEmpty(path) && ServiceRegistry.getTextFormatter().isNetUrl(path);
            if (network) {
                // A network picture is shown in its large size, with its download progress.
                path = path.replace("/tiny/", "/big/");
                wheel.setVisibility(VISIBLE);
                wheel.setProgress(0);
                wheel.setText("0%");
            } else {
                wheel.setVisibility(GONE);
            }
            Uri uri = network ? Uri.parse(path) : Uri.fromFile(new File(path == null ? "" : path));
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(800, 800)).build();
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setProgressBarImage(new ProgressWheelDrawable(this, wheel))
                    .build();
            photoView.setHierarchy(hierarchy);
            photoView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setControllerListener(new ImageLoadListener(this, wheel, photoView, desc, descView))
                    .setOldController(photoView.getController())
                    .build());
        }
    }
}
