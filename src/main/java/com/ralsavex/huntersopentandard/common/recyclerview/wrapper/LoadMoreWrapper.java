/*
 * Decorates another adapter by appending one footer row, view type 2, after its items. Every
 * earlier position passes straight through to the wrapped adapter for type, holder creation and
 * binding. setLoadState stores the footer state and rebinds. The bind step turns states 1, 2 and 3
 * into three footer looks: spinner shown, spinner hidden but its space kept, and end view shown.
 * In a GridLayoutManager the footer spans the whole row.
 */
package com.ralsavex.huntersopentandard.common.recyclerview.wrapper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.R;

/**
 * 加载更多Wrapper
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Starts at 0, which matches no case in onBindViewHolder, so the footer keeps its layout's
     * default visibility until a state is set.
     */
    private int loadState;

    public LoadMoreWrapper(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    /**
     * Sets the footer's state (1 loading, 2 load finished, 3 no more data) and rebinds the list.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // notifyDataSetChanged rebinds every row, the wrapped ones included, not only the footer.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer row is always counted, so an empty wrapped adapter still shows the footer at
        // position 0.
        return wrappedAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 wrapped items the count is 11, so position 10 is the footer.
        if (position + 1 == getItemCount()) {
            // Type 2 is reserved: the wrapped adapter's own view types must avoid it, since
            // onCreateViewHolder routes 2 to the footer.
            return 2;
        }
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // This replaces any span lookup already set on the grid.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes every span, so it sits alone on the last row, while wrapped
                    // rows take one span each.
                    return getItemViewType(position) == 2 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, so a holder the wrapped adapter created always goes back
        // to it.
        if (holder instanceof LoadingFooterHolder) {
            LoadingFooterHolder loadingFooterHolder = (LoadingFooterHolder) holder;
            switch (loadState) {

                case 1://加载中
                    loadingFooterHolder.loadingView.setVisibility(View.VISIBLE);
                    loadingFooterHolder.endView.setVisibility(View.GONE);
                    break;
                case 2://加载完成
                    // INVISIBLE, unlike GONE, keeps the footer's height.
                    loadingFooterHolder.loadingView.setVisibility(View.INVISIBLE);
                    loadingFooterHolder.endView.setVisibility(View.GONE);
                    break;
                case 3:
                    loadingFooterHolder.loadingView.setVisibility(View.GONE);
                    loadingFooterHolder.endView.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Positions need no shifting because the footer comes after all wrapped items.
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new LoadingFooterHolder(view);
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    private class LoadingFooterHolder extends RecyclerView.ViewHolder {

        LinearLayout loadingView;
        LinearLayout endView;

        LoadingFooterHolder(View itemView) {
            super(itemView);
            // These ids must exist in layout_refresh_footer.
            loadingView = itemView.findViewById(R.id.ll_loading);
            endView = itemView.findViewById(R.id.ll_end);
        }
    }
}
