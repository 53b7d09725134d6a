/*
 * Feeds a RecyclerView with an optional leading video cell followed by the selected pictures, and
 * turns taps on each cell into preview or remove callbacks. getItemCount and onBindViewHolder
 * share one layout rule: when a video is set it takes position 0 and every picture moves down by
 * one. Picture cells load through Fresco using one shared request builder, while the video cell
 * loads through ImageLoader. The select listener and source are copied into each holder only when
 * it is created, so they need to be set before the list first lays out, and none of the setters
 * notify the adapter.
 */
package com.ralsavex.huntersopentandard.common.media.selectpicture.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.media.selectpicture.contract.PictureSelectionListener;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;
import com.ralsavex.uilib.image.ImageSize;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import lib.common.media.image.ImageLoader;
import lib.common.util.helper.AppHelper;

import java.util.List;

public class PictureSelectedShowAdapter extends RecyclerView.Adapter<PictureSelectedShowAdapter.PictureItemHolder> {
    /**
     * When non-null, this adds one extra cell at position 0, bound by bindAddItem instead of
     * bindPicture.
     */
    private VideoVo video;
    private List<ImageViewVo> pictures;
    /**
     * Receives only the video cell's clicks; picture cells report through selectListener instead.
     */
    private PictureSelectListener listener;

    private String source;
    private PictureSelectionListener selectListener;
    private boolean firstPageVisible;

    /**
     * One builder is reused for every picture bind: bindPicture swaps its source and builds a
     * fresh request each time, so the decode and resize settings are configured once here.
     */
    private final ImageRequestBuilder requestBuilder;

    static {
        AppHelper.dimen().dp2px(100.0F);
    }

    public PictureSelectedShowAdapter() {
        // Decode size is about a quarter of the screen width, e.g. a 1080 px wide screen gives
        // (int)(1080 / 4.2) = 257, so thumbnails are resized to 257 x 257.
        int imageSize = (int) (AppHelper.screen().getScreenWidth() / 4.2f);
        // Forces a single static frame, so animated sources show as still thumbnails.
        ImageDecodeOptions options = ImageDecodeOptions.newBuilder().setDecodeAllFrames(false).setForceStaticImage(true).setDecodePreviewFrame(false).build();
        requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY).setImageDecodeOptions(options).setLocalThumbnailPreviewsEnabled(false).setResizeOptions(new ResizeOptions(imageSize, imageSize));

    }


    /**
     * The position here is already an index into pictures, with any video offset removed by
     * onBindViewHolder.
     */
    private void bindPicture(PictureItemHolder pictureItemHolder, int position) {
        // The first-page tag appears only on pictures index 0, which is adapter position 1 when a
        // video cell precedes it.
        if (position == 0 && firstPageVisible) {
            pictureItemHolder.firstPageTag.setVisibility(View.VISIBLE);
        } else {
            pictureItemHolder.firstPageTag.setVisibility(View.GONE);
        }
        // Listeners are attached before the bounds checks, so even a holder that returns early
        // still routes taps through its own onClick.
        pictureItemHolder.selectState.setOnClickListener(pictureItemHolder);
        pictureItemHolder.image.setOnClickListener(pictureItemHolder);
        pictureItemHolder.closeSpace.setOnClickListener(pictureItemHolder);
        // Reset first because holders are recycled and a holder that last showed a video would
        // otherwise keep its play icon.
        pictureItemHolder.playIcon.setVisibility(View.GONE);
        if (pictures == null || pictures.size() <= position) {
            return;
        }
        ImageViewVo information = pictures.get(position);
        if (information == null) {
            return;
        }

        Uri uri = Uri.parse(information.getSchemaThumbnailPath(ImageSize.THUMBNAIL));
        // setSource must come right before build() since the builder is shared; building first
        // would load the previous cell's image.
        requestBuilder.setSource(uri);
        // Passing the old controller lets Fresco reuse it for the recycled view.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(pictureItemHolder.image.getController()).setImageRequest(requestBuilder.build()).setAutoPlayAnimations(false).build();
        pictureItemHolder.image.setController(controller);


        // The holder keeps the item so its preview and remove callbacks report this picture.
        pictureItemHolder.setItem(information);
        if ("video".equals(information.getType())) {
            pictureItemHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            pictureItemHolder.playIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public PictureItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PictureItemHolder pictureItemHolder = createHolder(parent);
        // Listener and source are captured here once per holder; changing them later does not
        // reach holders already created.
        pictureItemHolder.setSelectListener(selectListener);
        pictureItemHolder.setSource(source);
        return pictureItemHolder;
    }

    private PictureItemHolder createHolder(ViewGroup parent) {

        View view = LayoutInflater.from(AppHelper.app().getContext()).inflate(R.layout.selected_pic_show_adapter_item, parent, false);
        PictureItemHolder pictureItemHolder = new PictureItemHolder(view);
        pictureItemHolder.image = view.findViewById(R.id.adapter_pic_show_sdv);
        pictureItemHolder.selectState = view.findViewById(R.id.adapter_pic_selected_state_sdv);
        pictureItemHolder.closeSpace = view.findViewById(R.id.ic_close_click_space);
        pictureItemHolder.playIcon = view.findViewById(R.id.video_player_icon);
        pictureItemHolder.firstPageTag = view.findViewById(R.id.tv_first_page);
        return pictureItemHolder;
    }

    /**
     * Binds position 0 when a video is set: the thumbnail comes from the local path or the
     * formatted remote URL, and taps go to PictureSelectListener rather than to the holder's own
     * onClick.
     */
    private void bindAddItem(PictureItemHolder pictureItemHolder) {
        String url = ImageLoader.formatUrl(video.getPicUrl(), ImageSize.THUMBNAIL);
        ImageLoader.displayImage(pictureItemHolder.image, video.getPicLocalPath(), url);
        pictureItemHolder.playIcon.setVisibility(View.VISIBLE);
        pictureItemHolder.firstPageTag.setVisibility(View.GONE);
        // These anonymous listeners replace the holder as click handler, so a holder recycled from
        // here into a picture cell gets the holder back in bindPicture.
        pictureItemHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPreviewClick();
                }
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTracker.trace("pagePhotoAlbumChoose", "photoAlbumChooseCloseClick");
                if (listener != null) {
                    listener.onRemoveClick();
                }
            }
        };
        pictureItemHolder.selectState.setOnClickListener(onClickListener);
        pictureItemHolder.closeSpace.setOnClickListener(onClickListener);
    }

    @Override
    public void onBindViewHolder(PictureItemHolder holder, int position) {
        int realPosition = position;
        // With a video present, adapter position p maps to picture p - 1; e.g. with a video and
        // three pictures, position 2 binds pictures index 1.
        if (video != null) {
            realPosition--;
        }
        if (video != null && position == 0) {
            bindAddItem(holder);
        } else {
            bindPicture(holder, realPosition);
        }
    }

    @Override
    public int getItemCount() {
        // Counts one for the video plus every picture, e.g. a video and three pictures give 4.
        int count = 0;
        if (video != null) {
            count++;
        }
        if (pictures != null) {
            count += pictures.size();
        }
        return count;
    }

    public void setListener(PictureSelectListener listener) {
        this.listener = listener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPictures(List<ImageViewVo> pictures) {
        this.pictures = pictures;
    }

    public interface PictureSelectListener {
        void onRemoveClick();

        void onPreviewClick();
    }

    /**
     * Each holder acts as click listener for its own image, select mark and close area, and
     * reports through the PictureSelectionListener and source copied in at creation.
     */
    static class PictureItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public PictureItemHolder(View itemView) {
            super(itemView);
        }

        private SimpleDraweeView image;
        private View selectState;
        private View closeSpace;
        private View playIcon;
        private View firstPageTag;
        private ImageViewVo item;

        private PictureSelectionListener selectListener;
        private String source;

        private void notifyPreview() {
            if (selectListener != null) {
                selectListener.previewPicture(item, source);
            }
        }


        /**
         * The trace is recorded even when no listener is set.
         */
        private void notifyRemove() {
            if (selectListener != null) {
                selectListener.unselectPicture(item);
            }
            PageTracker.trace("pagePhotoAlbumChoose", "photoAlbumChooseCloseClick");
        }


        public void setItem(ImageViewVo item) {
            this.item = item;
        }


        public void setSource(String source) {
            this.source = source;
        }

        public void setSelectListener(PictureSelectionListener selectListener) {
            this.selectListener = selectListener;
        }

        @Override
        public void onClick(View v) {
            // The image reports a preview; the select mark and the wider close area both report a
            // removal of the bound item.
            if (v == image) {
                notifyPreview();
            }
            if (v == selectState || v == closeSpace) {
                notifyRemove();
            }
        }
    }

    public void setFirstPageVisible(boolean firstPageVisible) {
        this.firstPageVisible = firstPageVisible;
    }

    public void setSelectListener(PictureSelectionListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setVideo(VideoVo video) {
        this.video = video;
    }
}
