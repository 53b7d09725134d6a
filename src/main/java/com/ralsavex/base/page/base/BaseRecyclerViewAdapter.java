/*
 * Adapts a list of items to a RecyclerView using one layout for every row. onCreateViewHolder
 * inflates layoutId into a plain BaseRecyclerViewHolder whatever the view type. onBindViewHolder
 * looks up the item at the position, attaches click and long-click listeners when an item listener
 * is available, and then passes holder, item and position to the subclass's bindData. The item
 * list starts empty and getItemCount reports its size, so callers fill items and notify the
 * adapter themselves. Each method first asks PatchProxy whether the call is redirected and, if so,
 * uses the redirected result instead of its own body.
 */
package com.ralsavex.base.page.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import recycler.item.ItemClickListener;
import recycler.item.ItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewHolder> extends RecyclerView.Adapter {

    /**
     * Passed to every PatchProxy.proxy call in this class; when such a call reports isSupported,
     * the method takes the redirected path instead of running its own steps.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    @LayoutRes
    public int layoutId;
    public List<T> items;
    public LayoutInflater layoutInflater;
    public Object payload;

    //view的监听器
    public BaseRecyclerViewHolder.ItemEventListener<T> itemListener;

    /**
     * The list starts empty, so getItemCount is 0 until items is filled; the inflater built from
     * the context is reused for every row.
     */
    public BaseRecyclerViewAdapter(Context context, @LayoutRes int layoutId, @Nullable Object payload) {
        this.context = context;
        this.layoutId = layoutId;
        this.payload = payload;
        items = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 473, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return items.size();
    }

    /**
     * 子类实现：填充数据
     *
     * @param holder   -
     * @param data     数据
     * @param position 位置
     */
    public abstract void bindData(@NonNull VH holder, T data, int position);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 476, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds for holders made by onCreateViewHolder, which returns a
        // BaseRecyclerViewHolder on its non-redirected path.
        BaseRecyclerViewHolder recyclerViewHolder = (BaseRecyclerViewHolder) holder;
        //设置数据
        if (!PatchProxy.proxy(new Object[]{recyclerViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 469, new Class[]{BaseRecyclerViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The position must lie within items; no header or footer offset is applied here.
            T item = items.get(position);
            //对点击事件进行处理
            if (!PatchProxy.proxy(new Object[]{recyclerViewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 470, new Class[]{BaseRecyclerViewHolder.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                //没有设置监听器时，使用实现了监听接口的context
                if (itemListener == null) {
                    // The context fallback is stored in itemListener, so later binds reuse it
                    // without checking the context again.
                    if (context instanceof BaseRecyclerViewHolder.ItemEventListener) {
                        itemListener = (BaseRecyclerViewHolder.ItemEventListener) context;
                    }
                }
                // New listeners are made on every bind and capture this bind's position and item,
                // replacing any listeners left on a recycled row.
                if (itemListener != null) {
                    //事件过滤触发
                    recyclerViewHolder.itemView.setOnClickListener(new ItemClickListener(this, recyclerViewHolder, position, item));
                    recyclerViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, recyclerViewHolder, position, item));
                }
            }
            //通知子类去填充数据
            bindData((VH) recyclerViewHolder, item, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 477, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        PatchProxyResult holderResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 467, new Class[]{ViewGroup.class, Integer.TYPE}, BaseRecyclerViewHolder.class);
        if (holderResult.isSupported) {
            return (BaseRecyclerViewHolder) holderResult.result;
        }
        PatchProxyResult viewResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 468, new Class[]{ViewGroup.class}, View.class);
        // attachToRoot is false so RecyclerView adds the row itself; viewType is ignored, so every
        // row uses layoutId.
        View view = viewResult.isSupported ? (View) viewResult.result : layoutInflater.inflate(layoutId, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

}
