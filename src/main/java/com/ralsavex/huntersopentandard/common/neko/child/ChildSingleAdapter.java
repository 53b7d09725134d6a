/*
 * A child adapter whose count, views, offsets, drawing and recycle handling all come from one
 * SingleItemCallback. Without a callback it reports zero items and skips offsets, drawing and
 * recycling. onCreateViewHolder and onBindViewHolder call the callback without a null check, so a
 * zero count is what keeps them from running.
 */
package com.ralsavex.huntersopentandard.common.neko.child;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ChildSingleAdapter extends ChildAdapter<ChildSingleAdapter.ViewHolder> {

    private SingleItemCallback callback;

    @Override
    public void applyItemOffsets(Rect outRect, int position) {
        if (callback != null) {
            callback.applyOffsets(outRect, position);
        }
    }

    @Override
    public int getItemCount() {
        return callback == null ? 0 : callback.getCount();
    }

    @Override
    public void onDrawItemDecoration(Canvas c, int position, View view) {
        if (callback != null) {
            callback.drawDecoration(c, position, view);
        }
    }

    @Override
    public void onItemRecycled(int position) {
        if (callback != null) {
            // The position is dropped; the callback only learns that an item was recycled.
            callback.onItemRecycled();
        }
    }

    @NonNull
    @Override
    public ChildSingleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChildSingleAdapter.ViewHolder(callback.createView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ChildSingleAdapter.ViewHolder holder, int position) {
        // bindView receives only the view, so when getCount is above one, every row is bound the
        // same way.
        callback.bindView(holder.itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    public interface SingleItemCallback {
        int getCount();

        View createView(ViewGroup parent);

        void bindView(View view);

        void applyOffsets(Rect outRect, int position);

        void drawDecoration(Canvas c, int position, View view);

        void onItemRecycled();
    }
}
