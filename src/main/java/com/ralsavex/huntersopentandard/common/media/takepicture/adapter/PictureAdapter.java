/*
 * Shows captured photos as a list of preview tiles, each loading its image from the item's local
 * file path and showing a mark on the swap-selected item. Taps on a tile and on its delete button
 * go to the one registered listener with adapter positions. The selection lives in the ImageViewVo
 * objects themselves, so the methods that set, clear or find it walk the list and then redraw
 * every row.
 */
package com.ralsavex.huntersopentandard.common.media.takepicture.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {

    /**
     * Holds the caller's list by reference; changes made to it elsewhere appear only after
     * setItems or a notify call.
     */
    private List<ImageViewVo> items;
    private OnPictureActionListener listener;

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_shoot, parent, false);
        return new PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        ImageViewVo item = items.get(position);

        if (item != null) {
            holder.image.setImageURI(Uri.parse("file://" + item.getActualPath()));

            holder.selectMark.setVisibility(item.isSwapSelected() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps the loops below from reading it.
        return items == null ? 0 : items.size();
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        View selectMark;

        public PictureViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sdv_preview);
            selectMark = itemView.findViewById(R.id.select_mark);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a change
                        // is pending; the listener receives that value unchanged.
                        listener.onPictureClicked(getAdapterPosition());
                    }
                }
            });

            itemView.findViewById(R.id.del_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the tapped position together with the index of the marked item,
                        // or -1 when none is marked.
                        listener.onPictureDeleted(getAdapterPosition(), findSwapSelectedIndex());
                    }
                }
            });
        }
    }

    /**
     * Returns the first marked index; setSwapSelectedPosition leaves at most one item marked.
     */
    public int findSwapSelectedIndex() {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            ImageViewVo item = items.get(i);
            if (item != null && item.isSwapSelected()) {
                return i;
            }
        }
        return -1;
    }

    public void clearSwapSelection() {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            ImageViewVo item = items.get(i);
            if (item != null && item.isSwapSelected()) {
                item.setSwapSelected(false);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Marks only the item at pos and unmarks the rest; a pos outside the list, such as -1, clears
     * every mark. Null entries are skipped.
     */
    public void setSwapSelectedPosition(int pos) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            ImageViewVo item = items.get(i);
            if (item != null) {
                if (i == pos) {
                    item.setSwapSelected(true);
                } else {
                    if (item.isSwapSelected()) {
                        item.setSwapSelected(false);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Uses List.indexOf, so matching follows ImageViewVo.equals; a null argument or list gives -1.
     */
    public int indexOfItem(ImageViewVo vo) {
        if (vo != null && items != null) {
            return items.indexOf(vo);
        }
        return -1;
    }

    public void setListener(OnPictureActionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ImageViewVo> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    public interface OnPictureActionListener {
        void onPictureDeleted(int pos, int selectedPos);

        void onPictureClicked(int pos);
    }
}
