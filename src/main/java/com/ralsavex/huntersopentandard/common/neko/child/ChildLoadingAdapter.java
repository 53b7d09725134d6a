/*
 * A child adapter that shows a single loading row, inflated from a layout, with its height forced
 * to the constructor value (80 dp by default). Nothing is bound to it.
 */
package com.ralsavex.huntersopentandard.common.neko.child;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.R;

import lib.common.util.helper.AppHelper;

public class ChildLoadingAdapter extends ChildAdapter<ChildLoadingAdapter.ViewHolder> {
    private int height;

    public ChildLoadingAdapter() {
        this(AppHelper.getInstance().dp2px(80.0F));
    }

    /**
     * Height is in pixels; the no-argument constructor converts 80 dp to pixels first.
     */
    public ChildLoadingAdapter(int height) {
        this.height = height;
    }

    @NonNull
    @Override
    public ChildLoadingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.check_order_adapter_child_loading, parent, false);
        // Inflating with a parent and attachToRoot false normally supplies layout params; when
        // there are none, the layout's own height is kept.
        if (inflate.getLayoutParams() != null) {
            inflate.getLayoutParams().height = height;
        }
        return new ChildLoadingAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildLoadingAdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The same type at every position, since the one row always uses the same layout.
        return 65535;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
