/*
 * Feeds a RecyclerView of media folders, each row showing the folder's file name and a thumbnail
 * loaded through Fresco from a local file path. Names and covers arrive as two parallel lists
 * through setData and are matched by index. A row tap reports its adapter position to the
 * registered listener.
 */
package com.ralsavex.huntersopentandard.common.media.selectpicture.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.util.FileUtil;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.vo.ImageViewVo;

import lib.common.util.helper.AppHelper;

import java.util.List;

/**
 * 图片所在文件夹列表Adapter
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder>{

    /**
     * Drives getItemCount; thumbnails must hold an entry at every index of this list, or those
     * rows are never bound.
     */
    private List<String> folderNames;
    private List<ImageViewVo> thumbnails;
    private OnFolderClickListener folderClickListener;

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        if (holder == null) return;
        // Positions past either list, or a null cover, return early and leave the recycled row
        // showing whatever it was last bound to.
        if (folderNames == null || folderNames.size() <= position) return;
        if (thumbnails == null || thumbnails.size() <= position) return;

        String folderName = folderNames.get(position);
        ImageViewVo cover = thumbnails.get(position);
        if (cover == null) return;

        holder.nameView.setText(FileUtil.getFileName(folderName));

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // Passing the holder's current controller lets Fresco reuse it for the recycled view, and
        // decoding is capped at a 60dp square, the same value for width and height.
        AbstractDraweeController controller = controllerBuilder
                .setOldController(holder.iconView.getController())
                .setImageRequest(ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse("file://" + cover.getThumbnailPath()))
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setResizeOptions(new ResizeOptions(
                                AppHelper.math().dp2px(60.0F),
                                AppHelper.math().dp2px(60.0F)
                        ))
                        .build())
                .build();
        holder.iconView.setController(controller);
    }

    public void setOnFolderClickListener(OnFolderClickListener folderClickListener) {
        this.folderClickListener = folderClickListener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppHelper.app().getContext()).inflate(R.layout.folder_layout, parent, false);
        FolderViewHolder holder = new FolderViewHolder(view);
        holder.iconView = (ZZSimpleDraweeView) view.findViewById(R.id.sdv_folder_icon);
        holder.nameView = (ZZTextView) view.findViewById(R.id.tv_folder_name);
        return holder;
    }

    @Override
    public int getItemCount() {
        if(folderNames == null){
            return 0;
        }
        return folderNames.size();
    }

    /**
     * No notify is issued here, so callers must refresh the list themselves after swapping data.
     */
    public void setData(List<String> names, List<ImageViewVo> covers) {
        this.folderNames = names;
        this.thumbnails = covers;
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
        public FolderViewHolder(View view) {
            super(view);
            // The listener field is read at click time, so setting it after rows already exist
            // still takes effect.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (folderClickListener != null) {
                        // The adapter position indexes both folderNames and thumbnails, so the
                        // listener can look up either list with it.
                        folderClickListener.onFolderClick(getAdapterPosition());
                    }
                }
            });
        }

        private ZZSimpleDraweeView iconView;
        private ZZTextView nameView;
    }

    public interface OnFolderClickListener {
        void onFolderClick(int position);
    }
}
