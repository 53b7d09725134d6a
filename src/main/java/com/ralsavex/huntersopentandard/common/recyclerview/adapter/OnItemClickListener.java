package com.ralsavex.huntersopentandard.common.recyclerview.adapter;

/**
 * Click on a row of a {@link BaseAdapter}: the row's holder.
 */
public interface OnItemClickListener {
    void onItemClick(BaseHolder<?> holder);
}
