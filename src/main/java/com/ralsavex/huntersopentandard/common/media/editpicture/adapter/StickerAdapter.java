package com.ralsavex.huntersopentandard.common.media.editpicture.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.media.editpicture.model.StickerItemVo;

import java.util.List;

/**
 * 贴图列表：显示每个贴图的图标，点击交给 OnStickerClickListener
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {

    public interface OnStickerClickListener {
        void onStickerClick(StickerItemVo sticker);
    }

    private List<StickerItemVo> stickers;
    private OnStickerClickListener listener;

    /**
     * The list is kept by reference; after changing it the caller notifies the adapter.
     */
    public void setStickers(List<StickerItemVo> stickers) {
        this.stickers = stickers;
        notifyDataSetChanged();
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        final StickerItemVo sticker = stickers.get(position);
        String url = sticker == null ? null : sticker.getIconUrl();
        holder.icon.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStickerClick(sticker);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers == null ? 0 : stickers.size();
    }

    static class StickerHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView icon;

        StickerHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sticker_icon);
        }
    }
}
