/*
 * Merges several child adapters into one RecyclerView list, laid end to end in the order of
 * children. Each call maps a flat position to a child and a local position by subtracting the item
 * counts of earlier children, skipping null entries. getItemViewType packs the child's list index
 * and the child's own view type into one int, which onCreateViewHolder and getSpanSize unpack to
 * find that child again. Parent holders wrap the child's holder so binding can be forwarded with
 * the local position.
 */
package com.ralsavex.neko.parent;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.lib.base.log.core.Logger;
import com.ralsavex.neko.child.ChildAdapter;

import lib.common.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.ViewHolder> {

    /**
     * Order defines each child's range of flat positions; null entries contribute no items.
     */
    private List<ChildAdapter> children = new ArrayList<>();

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null when the holder wraps a placeholder View created because no child or child holder
         * was available.
         */
        RecyclerView.ViewHolder innerHolder;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(RecyclerView.ViewHolder innerHolder) {
            super(innerHolder.itemView);
            this.innerHolder = innerHolder;
        }
    }

    /**
     * ViewType生成辅助方法
     */
    public static class ViewTypeCodec {
        // 低16位:  innerViewType
        public static int getInnerViewType(int containerViewType) {
            return extractBits(containerViewType, 0, 0xFFFF);
        }

        // 高16位: childIndex
        public static int getChildIndex(int containerViewType) {
            return extractBits(containerViewType, 16, 0xFFFF);
        }

        /**
         * Example: childIndex 3 and type 5 give 0x00030005; getChildIndex returns 3 and
         * getInnerViewType 5. Only 16 bits of each survive, so a negative inner type such as -1
         * comes back as 65535, and extraction always yields 0 to 65535.
         */
        public static int packViewType(int childIndex, int originalViewType) {
            return placeBits(childIndex, 16, 0xFFFF0000) |
                    placeBits(originalViewType, 0, 0xFFFF);
        }

        // 提取bits
        private static int extractBits(int value, int shift, int mask) {
            // The mask after the signed shift drops sign-extended bits, so a packed value with
            // childIndex above 32767 still decodes to the right index.
            return (value >> shift) & mask;
        }

        // 放置bits
        private static int placeBits(int value, int shift, int mask) {
            return (value << shift) & mask;
        }
    }

    /**
     * 通过Index获取子Adapter
     */
    @Nullable
    public ChildAdapter getChildAdapter(int index) {
        return AppHelper.getListUtil().getItem(children, index);
    }

    public ParentAdapter() {
        this.getClass().getSimpleName();
        new ArrayList<>();
    }

    /**
     * span尺寸算法
     */
    public int getSpanSize(int position) {
        // Decodes which child owns the position, then asks it about its local position; an unknown
        // child gives 1. With children of 2 and 3 items, position 3 gives child 1 at local
        // position 1.
        int index = ViewTypeCodec.getChildIndex(getItemViewType(position));
        int innerPos = getChildPosition(position);
        ChildAdapter adapter = AppHelper.getListUtil().getItem(children, index);
        return adapter == null ? 1 : adapter.getSpanSize(innerPos);
    }

    /**
     * Example: counts 2, null, 3 and position 3 pass the first child (end 2) and the null entry,
     * then return 3 - 2 = 1 from the third. Positions at or past the total give -1.
     */
    public int getChildPosition(int currentParentPosition) {
        int start = 0, end = 0;
        for (ChildAdapter itemAdapter : children) {
            int itemCount = itemAdapter == null ? 0 : itemAdapter.getItemCount();
            end += itemCount;
            if (itemAdapter != null && currentParentPosition < end) {
                return currentParentPosition - start;
            }
            start += itemCount;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int start = 0;
        // Starts at -1 and advances for null entries too, so once a child is found it equals that
        // child's list index, matching the packed view type.
        int adapterIndex = -1;
        int adapterPos = 0;
        for (ChildAdapter itemAdapter : children) {
            adapterIndex += 1;
            if (itemAdapter == null) {
                continue;
            }
            int itemCount = itemAdapter.getItemCount();
            adapterPos = position - start;
            if (adapterPos < itemCount) {
                // Placeholder holders have no inner holder, so nothing is bound for them.
                if (holder == null || holder.innerHolder == null) {
                    break;
                }
                itemAdapter.onBindViewHolder(holder.innerHolder, adapterPos);
                break;
            }
            start += itemCount;
        }
        // The view type is recomputed only when debug logging is on, since getItemViewType walks
        // the children again.
        if (Logger.isDebugEnabled()) {
            int viewType = getItemViewType(position);
            int innerViewType = ViewTypeCodec.getInnerViewType(viewType);
            Logger.log("1onBindViewHolder index=" + adapterIndex + " innerViewType=" + innerViewType
                    + " innerPos=" + adapterPos + " viewType=" + viewType + " ins:" + holder);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ChildAdapter adapter : children) {
            // Summed on every call, so the total always reflects the children's current counts.
            count += (adapter == null ? 0 : adapter.getItemCount());
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        ChildAdapter resultAdapter = null;
        int innerViewType = 0;
        for (ChildAdapter adapter : children) {
            if (adapter == null) {
                continue;
            }
            int itemCount = adapter.getItemCount();
            int innerPos = position - start;
            if (innerPos < itemCount) {
                resultAdapter = adapter;
                innerViewType = resultAdapter.getItemViewType(innerPos);
                break;
            }
            start += itemCount;
        }
        if (resultAdapter == null) {
            // Positions past all children give -1, which the codec decodes as child 65535 with
            // type 65535.
            return -1;
        } else {
            // The high half carries the child's list index. onCreateViewHolder, getSpanSize and the
            // attach listener look children up by that value as a list index.
            return ViewTypeCodec.packViewType(children.indexOf(resultAdapter), innerViewType);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int index = ViewTypeCodec.getChildIndex(viewType);
        int innerViewType = ViewTypeCodec.getInnerViewType(viewType);
        ChildAdapter childAdapter = AppHelper.getListUtil().getItem(children, index);

        ViewHolder resultVH;
        // A missing child and a null child holder both fall back to a bare View holder, so the
        // parent never returns null to RecyclerView.
        if (childAdapter == null) {
            Logger.log("onCreateViewHolder: childAdapter is null, viewType=" + viewType + " index=" + index);
            resultVH = new ViewHolder(new View(parent.getContext()));
        } else {
            // The child receives only the low 16 bits of the packed type, which is its own view
            // type as long as that fits in 0 to 65535.
            RecyclerView.ViewHolder vh = childAdapter.onCreateViewHolder(parent, innerViewType);
            if (vh == null) {
                resultVH = new ViewHolder(new View(parent.getContext()));
            } else {
                resultVH = new ViewHolder(vh);
            }
        }
        Logger.log("----------1onCreateViewHolder index=" + index + " innerViewType=" + innerViewType + " viewType=" + viewType + " ins:" + resultVH);
        return resultVH;
    }
}
