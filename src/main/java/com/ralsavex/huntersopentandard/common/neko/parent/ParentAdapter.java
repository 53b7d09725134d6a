/*
 * Presents a list of child adapters as one flat RecyclerView list, with the children laid end to
 * end in list order. A parent position is resolved by walking the children and subtracting each
 * non-null child's item count until the position falls inside one of them. View types pack the
 * child's list slot into the high 16 bits and the child's own view type into the low 16 bits, so
 * onCreateViewHolder can route creation back to the right child. ViewHolder wraps the child's
 * holder around the same item view. A data observer registered on the children turns any child
 * change into a full refresh of the parent.
 */
package com.ralsavex.huntersopentandard.common.neko.parent;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.common.app.BaseApp;
import com.ralsavex.huntersopentandard.common.neko.child.ChildAdapter;

import app.util.LogUtil;
import lib.common.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 递归RecyclerView的IAdapter
 */
public class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.ViewHolder> {
    /** log标签 */
    private final String tag = getClass().getSimpleName();
    /** 子adapter */
    private List<ChildAdapter> childAdapters = new ArrayList<>();
    /** 子adapter的数据观察者 */
    private ChildDataObserver dataObserver = new ChildDataObserver();

    /**
     * Decodes the child slot from the encoded view type and maps the position into that child; a
     * missing child gives span 1.
     */
    public int getSpanSize(int position) {
        int index = ViewTypeCodec.getAdapterIndex(getItemViewType(position));
        int subPos = getChildPosition(position);
        ChildAdapter childAdapter = AppHelper.list().getItem(childAdapters, index);
        return childAdapter == null ? 1 : childAdapter.getSpanSize(subPos);
    }

    /**
     * 获取指定position在{@link #getChildAdapter(int)}中的子位置
     *
     * @return >=0 子位置<br> 其余: 未命中
     */
    public int getChildPosition(int position) {
        // Null children count as zero items. Example: children with 3 and 5 items, position 4: 4 <
        // 0+3 fails, so start becomes 3; 4 < 3+5 holds, so 1 is returned. Position 8 or more
        // returns -1.
        int startIndex = 0;
        for (ChildAdapter childAdapter : childAdapters) {
            int adapterCount = childAdapter == null ? 0 : childAdapter.getItemCount();
            if (childAdapter != null && position < startIndex + adapterCount) {
                return position - startIndex;
            }
            startIndex += adapterCount;
        }
        return -1;
    }

    /**
     * 通过索引获取子adapter
     */
    @Nullable
    public ChildAdapter getChildAdapter(int index) {
        return AppHelper.list().getItem(childAdapters, index);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // index advances for null children too, so it stays equal to the child's slot in the list,
        // which is what getChildAdapter and the view type encoding use.
        int index = -1;
        int startIndex = 0;
        int subScopePosition = 0;
        for (ChildAdapter childAdapter : childAdapters) {
            ++index;
            if (childAdapter == null) {
                continue;
            }
            int adapterCount = childAdapter.getItemCount();
            subScopePosition = position - startIndex;
            if (subScopePosition < adapterCount) {
                // Placeholder holders made in onCreateViewHolder carry no innerHolder and are left
                // unbound.
                if (holder != null && holder.innerHolder != null) {
                    childAdapter.onBindViewHolder(holder.innerHolder, subScopePosition);
                }
                break;
            } else {
                startIndex += adapterCount;
            }
        }
        // Logging repeats the position walk through getItemViewType, and it runs only when
        // BaseApp.debug() is true.
        if (BaseApp.debug()) {
            int viewType = getItemViewType(position);
            int innerViewType = ViewTypeCodec.getInnerViewType(viewType);
            LogUtil.debug(tag, "1onBindViewHolder index=" + index + " innerViewType="
                    + innerViewType + " innerPos=" + subScopePosition + " viewType=" + viewType + " ins:" + holder);
        }
    }

    @Override
    public int getItemCount() {
        // Sums the counts of the non-null children; an empty list gives 0.
        int childCount = 0;
        for (ChildAdapter childAdapter : childAdapters) {
            childCount += childAdapter == null ? 0 : childAdapter.getItemCount();
        }
        return childCount;
    }

    @Override
    public int getItemViewType(int position) {
        int index = -1;
        int innerViewType = 0;
        int startIndex = 0;
        int subScopePosition = 0;
        // Same walk as onBindViewHolder. If no child covers the position, index ends at the last
        // list slot and the inner type stays 0.
        for (ChildAdapter childAdapter : childAdapters) {
            ++index;
            if (childAdapter == null) {
                continue;
            }
            int adapterCount = childAdapter.getItemCount();
            subScopePosition = position - startIndex;
            if (subScopePosition < adapterCount) {
                innerViewType = childAdapter.getItemViewType(subScopePosition);
                break;
            } else {
                startIndex += adapterCount;
            }
        }
        // Example: child slot 2 returning inner type 5 encodes to (2 << 16) | 5 = 131077.
        int viewType = ViewTypeCodec.encodeViewType(index, innerViewType);
        return viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int index = ViewTypeCodec.getAdapterIndex(viewType);
        int innerViewType = ViewTypeCodec.getInnerViewType(viewType);
        // The child is looked up by list slot; a null or absent child gets a blank placeholder
        // view.
        ChildAdapter childAdapter = AppHelper.list().getItem(childAdapters, index);
        ViewHolder holder;
        if (childAdapter == null) {
            LogUtil.debug(tag, "onCreateViewHolder: childAdapter is null, viewType=" + viewType + " index=" + index);
            holder = new ViewHolder(new View(parent.getContext()));
        } else {
            RecyclerView.ViewHolder inner = childAdapter.onCreateViewHolder(parent, innerViewType);
            // A child that returns no holder also gets a blank placeholder, which onBindViewHolder
            // then skips.
            if (inner == null) {
                holder = new ViewHolder(new View(parent.getContext()));
            } else {
                holder = new ViewHolder(inner);
            }
        }
        LogUtil.debug(tag, "----------1onCreateViewHolder index=" + index + " innerViewType=" + innerViewType + " viewType=" + viewType + " ins:" + holder);
        return holder;
    }

    /**
     * 设置子adapter
     */
    public void setChildAdapters(List<ChildAdapter> childAdapters) {
        // A null list is ignored. The observer is removed from the old children before the field
        // is replaced, so they stop refreshing this adapter, and is then added to the new children
        // before the full refresh.
        if (childAdapters != null) {
            dataObserver.unregisterAll(this.childAdapters);
            this.childAdapters = childAdapters;
            dataObserver.registerAll(childAdapters);
            notifyDataSetChanged();
        }
    }

    /** 子adapter的数据观察者 */
    private class ChildDataObserver extends RecyclerView.AdapterDataObserver {
        /** 向child注册监听 */
        private void registerChild(ChildAdapter childAdapter) {
            // Registers only on a child that has no observers at all, so a child already observed
            // elsewhere does not get this one.
            if (childAdapter != null && !childAdapter.hasObservers()) {
                childAdapter.registerAdapterDataObserver(this);
            }
        }

        /** 向child全体注册监听 */
        private void registerAll(List<ChildAdapter> childAdapters) {
            for (ChildAdapter childAdapter : childAdapters) {
                registerChild(childAdapter);
            }
        }

        /** 向child注销监听 */
        private void unregisterChild(ChildAdapter childAdapter) {
            // hasObservers only shows that some observer exists, not that it is this one, so
            // unregistering can still throw.
            if (childAdapter != null && childAdapter.hasObservers()) {
                try {
                    childAdapter.unregisterAdapterDataObserver(this);
                } catch (IllegalStateException e) {
                    // this observer was not registered on the child
                }
            }
        }

        /** 向全体child注销监听 */
        private void unregisterAll(List<ChildAdapter> childAdapters) {
            for (ChildAdapter childAdapter : childAdapters) {
                unregisterChild(childAdapter);
            }
        }

        /**
         * Child positions are not translated into parent positions: every kind of child change,
         * including the ranged ones below, rebinds the whole parent list.
         */
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyDataSetChanged();
        }
    }

    /**
     * ViewType的编码器，将ViewType分为 返回结果 = （adapter序号 << 16）| （内部ViewType & 0xffff）
     */
    public static class ViewTypeCodec {
        public static int getInnerViewType(int viewType) {
            return extractBits(viewType, 0, 0x0ffff);
        }

        public static int getAdapterIndex(int viewType) {
            return extractBits(viewType, 16, 0x0ffff);
        }

        /**
         * Each field is 16 bits wide, so adapter slots and inner types round-trip only within 0 to
         * 65535; for example, an inner type of -1 packs to 0xffff and decodes as 65535.
         */
        public static int encodeViewType(int adapterIndex, int innerViewType) {
            return packBits(adapterIndex, 16, 0xffff0000) | packBits(innerViewType, 0, 0x0ffff);
        }

        private static int extractBits(int encoded, int startBit, int mask) {
            // The arithmetic shift copies the sign bit in and the mask drops it, so 0xffff0000
            // decodes to adapter index 65535.
            return (encoded >> startBit) & mask;
        }

        private static int packBits(int source, int startBit, int mask) {
            return (source << startBit) & mask;
        }
    }

    /** ViewHolder，有{@link ViewHolder#innerHolder}即被代理ViewHolder */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        /** 原ViewHolder */
        RecyclerView.ViewHolder innerHolder;

        /**
         * Placeholder holder with no innerHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Reuses the child holder's itemView, so RecyclerView lays out and recycles the child's
         * own view while the child binds its own holder.
         */
        public ViewHolder(RecyclerView.ViewHolder innerHolder) {
            super(innerHolder.itemView);
            this.innerHolder = innerHolder;
        }
    }
}
