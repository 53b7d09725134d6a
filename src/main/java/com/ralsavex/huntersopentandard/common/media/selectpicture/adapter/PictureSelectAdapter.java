/*
 * Fills the picker grid with up to two header cells, take photo and take video, followed by one
 * cell per media item; each cell's type is chosen from its position and two flags. Items are bound
 * through one shared, mutable Fresco request builder that decodes a static first frame resized to
 * a square of screen width divided by 4.2. Selection, preview and camera taps go through each
 * holder to a PictureSelectionListener, while the video header reports its taps to a
 * PictureActionListener. Flags, listeners, source and items are set through plain setters that
 * never notify. The selection listener and source are copied into holders only when the holders
 * are created.
 */
package com.ralsavex.huntersopentandard.common.media.selectpicture.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.media.selectpicture.contract.PictureSelectionListener;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;
import com.ralsavex.im.sdk.utils.StringUtil;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ImageSize;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import lib.common.media.image.ImageLoader;
import lib.common.util.helper.AppHelper;

import java.util.List;

public class PictureSelectAdapter extends RecyclerView.Adapter<PictureSelectAdapter.PictureViewHolder> implements View.OnClickListener {

    /**
     * The camera header is shown by default; together with showVideoItem it sets how many leading
     * positions are headers.
     */
    private boolean showCameraItem = true;
    private boolean showVideoItem = false;
    /**
     * 外部批量配得的数据源
     */
    private List<ImageViewVo> items;
    /**
     * The captured video, shown in the video header only when hasVideo accepts it.
     */
    private VideoVo video;

    /**
     * Makes the video-entry exposure event fire at most once per adapter instance.
     */
    private boolean videoTipShown = false;

    /**
     * 缩略图显示请求，所有条目共用
     */
    private final ImageRequestBuilder thumbRequestBuilder;

    private PictureSelectionListener selectionListener;

    private PictureActionListener actionListener;

    private String fromSource;

    private String takeVideoTip;

    public PictureSelectAdapter(Activity activity) {
        // Edge length for decoded thumbnails; for example, a 1080px-wide screen gives 1080 / 4.2 =
        // 257.1, truncated to 257.
        int edge = (int) (AppHelper.display().getScreenWidth() / 4.2f);
        // Decoding only a forced static image keeps animated files from playing in the grid.
        ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                .setDecodeAllFrames(false)
                .setForceStaticImage(true)
                .setDecodePreviewFrame(false)
                .build();
        // Built once with an empty source; each bind sets the item's path immediately before
        // calling build, so every request carries the current item.
        thumbRequestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.EMPTY)
                .setImageDecodeOptions(options)
                .setLocalThumbnailPreviewsEnabled(false)
                .setResizeOptions(new ResizeOptions(edge, edge));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        // Camera cells need no binding, and preview and select cells bind identically as media
        // items.
        switch (getItemViewType(position)) {
            case PictureViewHolder.TYPE_TAKE_PHOTO:
                break;
            case PictureViewHolder.TYPE_TAKE_VIDEO:
                bindVideo(holder, position);
                break;
            case PictureViewHolder.TYPE_PICTURE_SELECT:
            case PictureViewHolder.TYPE_PICTURE_PREVIEW:
            default:
                bindPicture(holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Mapping by flags: with camera and video, camera is at 0 and video at 1. With camera
        // only, camera is at 0 and PREVIEW at 1. With video only, video is at 0 and PREVIEW at 1.
        // With neither, every cell is SELECT. So PREVIEW is the first media item whenever exactly
        // one header is shown.
        int type = PictureViewHolder.TYPE_PICTURE_SELECT;
        if (showCameraItem) {
            if (showVideoItem) {
                switch (position) {
                    case 0:
                        type = PictureViewHolder.TYPE_TAKE_PHOTO;
                        break;
                    case 1:
                        type = PictureViewHolder.TYPE_TAKE_VIDEO;
                        break;
                    default:
                        type = PictureViewHolder.TYPE_PICTURE_SELECT;
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        type = PictureViewHolder.TYPE_TAKE_PHOTO;
                        break;
                    case 1:
                        type = PictureViewHolder.TYPE_PICTURE_PREVIEW;
                        break;
                    default:
                        type = PictureViewHolder.TYPE_PICTURE_SELECT;
                        break;
                }
            }
        } else {
            if (showVideoItem) {
                switch (position) {
                    case 0:
                        type = PictureViewHolder.TYPE_TAKE_VIDEO;
                        break;
                    case 1:
                        type = PictureViewHolder.TYPE_PICTURE_PREVIEW;
                        break;
                    default:
                        type = PictureViewHolder.TYPE_PICTURE_SELECT;
                        break;
                }
            } else {
                type = PictureViewHolder.TYPE_PICTURE_SELECT;
            }
        }
        return type;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PictureViewHolder holder;
        switch (viewType) {
            case PictureViewHolder.TYPE_TAKE_PHOTO:
                holder = createCameraHolder(parent);
                break;
            case PictureViewHolder.TYPE_TAKE_VIDEO:
                holder = createVideoHolder(parent);
                break;

            case PictureViewHolder.TYPE_PICTURE_SELECT:
            case PictureViewHolder.TYPE_PICTURE_PREVIEW:
            default:
                holder = createPictureHolder(parent);
                break;
        }
        // Listener and source are copied here, so they must be set before holders are created;
        // later setter calls do not reach holders that already exist.
        holder.setSelectionListener(selectionListener);
        holder.setFromSource(fromSource);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Header cells plus media items; bindPicture subtracts the same header count, so both must
        // agree with the layout chosen in getItemViewType.
        return getHeaderCount() + AppHelper.list().getSize(items);

    }

    private void bindPicture(final PictureViewHolder holder, int position) {
        //减去可能的header
        int contentPosition = position - getHeaderCount();
        if (items == null || contentPosition < 0 || contentPosition >= items.size()) return;
        final ImageViewVo vo = items.get(contentPosition);
        if (vo == null) return;

        thumbRequestBuilder.setSource(Uri.parse("file://" + vo.getThumbnailPath()));
        // Reusing the holder's old controller lets Fresco recycle it, and autoplay stays off, in
        // line with the static decode options.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(holder.thumbView.getController())
                .setImageRequest(thumbRequestBuilder.build())
                .setAutoPlayAnimations(false)
                .build();
        holder.thumbView.setController(controller);
        // The selection mark comes from the item, overwriting any state left by a recycled
        // holder's earlier toggle.
        holder.selectedState.setSelected(vo.isSelected());
        // The holder keeps the item for its later select, unselect and preview callbacks.
        holder.setItem(vo);
        // Only items whose type is exactly "video" show the duration and play icon; any other or
        // null type hides them.
        if ("video".equals(vo.getType())) {
            holder.durationView.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.durationView.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
        }
    }

    private void bindVideo(final PictureViewHolder holder, int position) {
        // Listeners are reattached on every bind and read actionListener at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTracker.trace("pagePhotoAlbumChoose", "takeVideoClick",
                        "fromSource", fromSource);
                if (actionListener != null) {
                    actionListener.onTakeVideoClick();
                }
            }
        });

        // An empty tip keeps whatever text the layout or an earlier bind left in place.
        if (!StringUtil.isEmpty(takeVideoTip)) {
            holder.tipText.setText(takeVideoTip);
        }

        // A captured video shows its cover with delete and preview actions; otherwise only the
        // plain capture entry is shown.
        if (hasVideo(video)) {
            //显示视频预览
            holder.videoPreviewLayout.setVisibility(View.VISIBLE);
            String url = ImageLoader.formatUrl(video.getPicUrl(), ImageSize.DEFAULT_SIZE);
            ImageLoader.displayImage(holder.videoPreview, video.getPicLocalPath(), url);

            holder.retakeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageTracker.trace("pagePhotoAlbumChoose", "takeVideoDeleteClick");
                    if (actionListener != null) {
                        actionListener.onVideoDeleteClick();
                    }
                }
            });
            holder.videoPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onVideoPreviewClick();
                    }
                }
            });
        } else {
            //展示第一个视频itemview
            holder.videoPreviewLayout.setVisibility(View.GONE);
            // Only the first bind without a video logs the exposure; the flag is never cleared
            // here.
            if (!videoTipShown) {
                PageTracker.trace("pagePhotoAlbumChoose", "takeVideoShow");
                videoTipShown = true;
            }
        }

    }

    private PictureViewHolder createCameraHolder(ViewGroup parent) {
        View view = LayoutInflater
                .from(ActivityUtil.getContext())
                .inflate(R.layout.select_pic_adapter_take_photo_item, parent, false);
        PictureViewHolder holder = new PictureViewHolder(view);
        holder.cameraView = view.findViewById(R.id.adapter_take_photo_sdv);
        // Camera taps are handled by the holder itself, which matches the view by reference in
        // onClick.
        holder.cameraView.setOnClickListener(holder);
        return holder;
    }

    private PictureViewHolder createVideoHolder(ViewGroup parent) {
        View view = LayoutInflater
                .from(ActivityUtil.getContext())
                .inflate(R.layout.select_pic_adapter_take_video_item, parent, false);
        PictureViewHolder holder = new PictureViewHolder(view);
        holder.videoPreviewLayout = view.findViewById(R.id.video_pre_layout);
        holder.videoPreview = (SimpleDraweeView) view.findViewById(R.id.video_pre_view);
        holder.retakeButton = view.findViewById(R.id.re_take_button);
        holder.tipText = (TextView) view.findViewById(R.id.tv_take_video_tip);
        return holder;
    }

    private PictureViewHolder createPictureHolder(ViewGroup parent) {
        View view = LayoutInflater
                .from(ActivityUtil.getContext())
                .inflate(R.layout.select_pic_adapter_pic_show_item, parent, false);
        PictureViewHolder holder = new PictureViewHolder(view);
        holder.thumbView = (SimpleDraweeView) view.findViewById(R.id.adapter_pic_show_sdv);
        holder.selectedState = view.findViewById(R.id.adapter_pic_selected_state_sdv);
        // The toggle listens on the wrapper layout, which onClick matches by id, while the
        // thumbnail is matched by reference.
        view.findViewById(R.id.adapter_pic_selected_state_sdv_layout).setOnClickListener(holder);
        holder.thumbView.setOnClickListener(holder);
        holder.durationView = (ZZTextView) view.findViewById(R.id.during_time);
        holder.playIcon = (ImageView) view.findViewById(R.id.video_player_icon);
        return holder;
    }

    /**
     * Ranges from 0 to 2; with camera on and video off it gives 1, so media items start at
     * position 1.
     */
    private int getHeaderCount() {
        int n = 0;
        if (showCameraItem) n++;//开关未打开时隐藏headerView
        if (showVideoItem) n++;
        return n;
    }

    /**
     * None of these setters notify the RecyclerView; callers must refresh it after changing flags,
     * items or video.
     */
    public void setShowCameraItem(boolean showCameraItem) {
        this.showCameraItem = showCameraItem;
    }

    public void setShowVideoItem(boolean showVideoItem) {
        this.showVideoItem = showVideoItem;
    }

    public void setActionListener(PictureActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setItems(List<ImageViewVo> items) {
        this.items = items;
    }

    public void setSelectionListener(PictureSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setTakeVideoTip(String takeVideoTip) {
        this.takeVideoTip = takeVideoTip;
    }

    public void setVideo(VideoVo video) {
        this.video = video;
    }

    public interface PictureActionListener {
        void onVideoPreviewClick();

        void onVideoDeleteClick();

        void onTakeVideoClick();
    }

    /**
     * True only when the video has a cover, local or remote, and also a video file, local or
     * remote; a cover alone or a file alone counts as no video.
     */
    private boolean hasVideo(VideoVo video) {
        if (video != null
                && (StringUtil.isNotEmpty(video.getPicLocalPath()) || StringUtil.isNotEmpty(video.getPicUrl()))
                && (StringUtil.isNotEmpty(video.getVideoLocalPath()) || StringUtil.isNotEmpty(video.getVideoUrl()))) {
            return true;
        }

        return false;
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View cameraView;
        private View videoPreviewLayout;
        private SimpleDraweeView videoPreview;
        private View retakeButton;
        private SimpleDraweeView thumbView;
        private View selectedState;
        private TextView tipText;
        private ZZTextView durationView;
        private ImageView playIcon;
        /**
         * View type ids returned by getItemViewType; PREVIEW and SELECT share one layout and one
         * binding.
         */
        static final int TYPE_TAKE_PHOTO = 0;
        static final int TYPE_TAKE_VIDEO = 3;
        static final int TYPE_PICTURE_SELECT = 2;
        static final int TYPE_PICTURE_PREVIEW = 1;
        private PictureSelectionListener selectionListener;
        private ImageViewVo item;
        private String fromSource;

        public PictureViewHolder(View itemView) {
            super(itemView);
        }

        public void setItem(ImageViewVo item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (v == cameraView) {
                onTakePhotoClick();
                PageTracker.trace("pagePhotoAlbumChoose", "photoAlbumChooseCameraClick",
                        "fromSource", fromSource);
            }
            if (v == thumbView) {
                onThumbClick();
            }
            if (v.getId() == R.id.adapter_pic_selected_state_sdv_layout) {
                onSelectToggle();
            }

        }

        private void onTakePhotoClick() {
            if (selectionListener != null) {
                selectionListener.takePhoto(fromSource);
            }
        }

        private void onSelectToggle() {
            // The target state is the opposite of the current mark; the listener returns whether
            // the change was accepted.
            boolean should = !selectedState.isSelected();
            boolean allowed = true;
            if (selectionListener != null) {
                // Without a listener, every toggle is accepted.
                allowed = should ? selectionListener.selectPicture(item) : selectionListener.unselectPicture(item);
            }
            // Four cases: an accepted select gives true, a refused select gives false, an accepted
            // unselect gives false, and a refused unselect gives true, so a refusal keeps the old
            // mark.
            selectedState.setSelected(allowed == should);
            PageTracker.trace("pagePhotoAlbumChoose", "photoAlbumChooseCheckBoxClick",
                    "fromSource", fromSource);
        }

        private void onThumbClick() {
            if (selectionListener != null) {
                selectionListener.previewPicture(item, fromSource);
            }
        }

        public void setFromSource(String fromSource) {
            this.fromSource = fromSource;
        }

        public void setSelectionListener(PictureSelectionListener selectionListener) {
            this.selectionListener = selectionListener;
        }
    }

}
