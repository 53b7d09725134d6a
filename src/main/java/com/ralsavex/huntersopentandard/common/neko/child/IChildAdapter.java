/*
 * Base for child adapters backed by a list: the item count is the size of items, which subclasses
 * fill and bind from.
 */
package com.ralsavex.huntersopentandard.common.neko.child;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class IChildAdapter<T, V extends RecyclerView.ViewHolder> extends ChildAdapter<V> {

    protected List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }
}
