/*
 * Child adapter whose views come entirely from a pluggable ChildDataSource: view creation,
 * per-bind preparation and binding, item count and attach events are all delegated to it.
 */
package com.ralsavex.neko.child;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ChildSingleAdapter extends ChildAdapter<ChildSingleAdapter.ViewHolder> {

    /**
     * 只展示一条数据的子Adapter
     * 比如：一张图片，一个空view
     * 将暴露createView()和bindData()，可单独处理这条数据View的业务逻辑
     */
    public interface ChildDataSource {
        View createView(ViewGroup parent);

        void bindData(View view, int position);

        int getItemCount();

        void prepareView(View view);

        /**
         * 子Adapter显示给父RecyclerView时回调
         */
        void onViewAttached();
    }

    public ChildSingleAdapter() {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public void onChildAttached(int position) {
        ChildDataSource ds = this.dataSource;
        if (ds != null) {
            ds.onViewAttached();
        }
    }

    /**
     * Until set, getItemCount and onChildAttached treat it as absent, while view creation and
     * binding dereference it directly, so it must exist before any items are reported.
     */
    private ChildDataSource dataSource;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(dataSource.createView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // prepareView runs before bindData on every bind, including binds of reused holders.
        dataSource.prepareView(holder.itemView);
        dataSource.bindData(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        ChildDataSource ds = this.dataSource;
        // A missing source reports zero items, so RecyclerView never reaches the create or bind
        // paths.
        return ds == null ? 0 : ds.getItemCount();
    }
}
