/*
 * A base ViewHolder that BaseAdapter fills by calling bind with the item at the bound position.
 */
package com.ralsavex.huntersopentandard.common.recyclerview.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * recyclerview的holder
 */
public abstract class BaseHolder<M> extends RecyclerView.ViewHolder {
    protected BaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(M m);
}
