/*
 * Base for adapters nested in ParentAdapter, adding an attach hook and a per-item span value that
 * the parent reads.
 */
package com.ralsavex.neko.child;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ChildAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private int adapterType;

    public int getAdapterType() {
        return adapterType;
    }

    /**
     * 子Adapter显示给父RecyclerView时回调
     */
    public void onChildAttached(int position) {
    }

    /**
     * Default 1; ParentFragment maps 1 to both grid columns, so a child that does not override
     * fills the full row.
     */
    public int getSpanSize(int position) {
        return 1;
    }
}
