/*
 * Generic RecyclerView adapter for data binding rows. onCreateViewHolder inflates the layout
 * chosen by getItemLayoutId into a plain holder, and onBindViewHolder gets that binding back from
 * the item view and passes it, the item and the position to bindItem. Subclasses must set context
 * before rows are created and fill items.
 */
package com.ralsavex.huntersopentandard.mvvm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("all")
public abstract class BaseBindAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter {

    protected Context context;
    protected ObservableArrayList<T> items;

    /**
     * 绑定适配器内容
     *
     * @param binding ViewDataBinding
     * @param t       对应数据实体
     */
    protected abstract void bindItem(B binding, T t, int position);

    /**
     * 对应Item Layout Id
     *
     * @param viewType 不同Item 类型
     */
    @LayoutRes
    protected abstract int getItemLayoutId(int viewType);

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getBinding finds the binding made in onCreateViewHolder, so the holder needs no field
        // for it; the cast to B assumes every layout from getItemLayoutId binds to B.
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        bindItem((B) binding, items.get(position), position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding Binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                getItemLayoutId(viewType), parent, false);
        return new BaseBindingViewHolder(Binding.getRoot());
    }

    public class BaseBindingViewHolder extends RecyclerView.ViewHolder {

        public BaseBindingViewHolder(View itemView) {
            super(itemView);
        }

    }

}
