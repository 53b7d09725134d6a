/*
 * A generic RecyclerView adapter that passes each element of items to its BaseHolder's bind and
 * forwards row clicks to itemClickListener with the clicked holder. Subclasses must assign items
 * before the list asks for the count.
 */
package com.ralsavex.huntersopentandard.common.recyclerview.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<M, H extends BaseHolder<M>> extends RecyclerView.Adapter<H> {

    protected List<M> items;

    protected OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(final H holder, int position) {
        holder.bind(items.get(position));
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
