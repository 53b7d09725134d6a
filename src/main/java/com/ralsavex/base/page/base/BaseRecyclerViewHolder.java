/*
 * Wraps a row view and caches its child views by id, so repeated lookups during binding skip
 * findViewById. ItemEventListener is the callback type the adapter holds for row clicks and long
 * clicks.
 */
package com.ralsavex.base.page.base;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first findView call creates it.
     */
    public SparseArray<View> views;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V findView(@IdRes int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 482, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (V) proxyResult.result;
        }
        if (views == null) {
            views = new SparseArray<>();
        }
        // A stored null reads back as a miss, so an id absent from the row is searched again on
        // every call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast to V is unchecked, so asking for the wrong view type fails where the caller
        // uses the result.
        return (V) view;
    }

    public interface ItemEventListener<T> {
        /**
         * 当点击事件发生时候
         *
         * @param holder   -
         * @param position 位置
         * @param data     数据
         * @param payload  调用方生成的对象
         */
        void onItemClick(BaseRecyclerViewHolder holder, int position, T data, Object payload);

        /**
         * 当长点击事件发生时候
         *
         * @param holder   -
         * @param position 位置
         * @param data     数据
         * @param payload  调用方生成的对象
         */
        void onItemLongClick(BaseRecyclerViewHolder holder, int position, T data, Object payload);
    }

}
