/*
 * Extends a RecyclerView so that header views appear above, and footer views below, the items of
 * an adapter the caller supplies. Both setAdapter and addHeaderView put content into one
 * WrapAdapter, and that WrapAdapter is what the RecyclerView actually holds. It maps each adapter
 * position to a header, a wrapped item or a footer by subtracting the visible header count and
 * then the wrapped item count. Header and footer view types come from the header_footer_view_type
 * tag, so onCreateViewHolder can find the view again from the type alone. Notify calls made on the
 * wrapped adapter reach the RecyclerView through an observer that shifts their positions past the
 * headers.
 */
package com.ralsavex.uilib.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import foundation.kit.ui.res.ViewIds;
import foundation.kit.ui.view.ViewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持 Header 及 Footer 的 RecyclerView.
 * Header View 及 Footer View 通过 Tag(header_footer_view_type) 携带各自的 ViewType,
 * 在 getItemViewType 中返回该值, 在 onCreateViewHolder 中根据 ViewType 找回对应的 View 并包装成 ViewHolder,
 * 其余位置交给被包装的 RecyclerView.Adapter 处理.
 **/
public class BaseRecyclerView extends ZZRecyclerView implements ViewProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ViewGroup getView() {
        return this;
    }

    @SuppressLint("NotifyDataSetChanged")
    public class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Stays null when addHeaderView creates the WrapAdapter before setAdapter runs. setAdapter
         * fills it in, and setAdapter is also the only place this WrapAdapter is handed to the
         * RecyclerView.
         */
        public RecyclerView.Adapter wrappedAdapter;
        public int extraCount = 0;
        /**
         * Views are kept in display order. getItemViewType and onCreateViewHolder cast each view's
         * header_footer_view_type tag to Integer, so every entry must carry that tag.
         */
        public final List<View> headerViews = new ArrayList<>();
        public final List<View> footerViews = new ArrayList<>();
        /**
         * Read by getVisibleHeaderCount and getItemCount. When a flag is false, its views stay in
         * their list but take no positions.
         */
        public boolean headerVisible = true, footerVisible = true;
        /**
         * Counts the footers LoadMoreFooter has tagged with a view type
         */
        public int footerViewTypeIndex = 0;

        public WrapAdapter() {
        }

        public WrapAdapter(RecyclerView.Adapter adapter) {
            wrappedAdapter = adapter;
        }

        public int getHeaderViewCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10450, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return headerViews.size();
        }

        public int getFooterViewCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10452, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return footerViews.size();
        }

        /**
         * Headers take positions only while headerVisible is set. Every position mapping below
         * subtracts this value; for example, 2 visible headers put wrapped item 0 at position 2.
         */
        public final int getVisibleHeaderCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10451, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return headerVisible ? getHeaderViewCount() : 0;
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10460, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Example: 2 visible headers, 5 wrapped items and 1 visible footer give 8 positions.
            // Positions 0-1 are the headers, 2-6 the wrapped items and 7 the footer.
            int headerCount = getVisibleHeaderCount();
            int count = wrappedAdapter.getItemCount() + headerCount;
            int footerCount = 0;
            // The footer count has its own PatchProxy hook, so a redirect can set how many footers
            // are counted without replacing the whole method. Otherwise hidden footers count as 0.
            PatchProxyResult footerResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10453, new Class[0], Integer.TYPE);
            if (footerResult.isSupported) {
                footerCount = ((Integer) footerResult.result).intValue();
            } else if (footerVisible) {
                footerCount = getFooterViewCount();
            }
            return count + footerCount;
        }

        @Override
        public long getItemId(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10461, new Class[]{Integer.TYPE}, Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            // Negative positions, such as RecyclerView.NO_POSITION, get id 0.
            if (position < 0) {
                return 0L;
            } else if (position < getVisibleHeaderCount()) {
                // Header and footer ids are the hash codes of their views, so a view keeps the
                // same id at whatever position it sits. Wrapped items get the ids their own
                // adapter gives, looked up at the shifted position.
                int hashCode = headerViews.get(position).hashCode();
                return hashCode;
            }
            //RecyclerView.Adapter的范型可以不为 ViewHolder,而是其子类
            if (position < getVisibleHeaderCount() + wrappedAdapter.getItemCount()) {
                return wrappedAdapter.getItemId(position - getVisibleHeaderCount());
            } else {
                // In the example from getItemCount, position 7 minus 5 wrapped items minus 2
                // headers gives footer index 0.
                return footerViews.get(position - wrappedAdapter.getItemCount() - getVisibleHeaderCount()).hashCode();
            }
        }

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10462, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            if (position < 0) {
                return 0;
            } else if (position < getVisibleHeaderCount()) {
                // The type returned is the tag value, which is the only link onCreateViewHolder
                // has back to the view.
                return (Integer) headerViews.get(position).getTag(ViewIds.header_footer_view_type);
            } else if (position < getVisibleHeaderCount() + wrappedAdapter.getItemCount()) {
                // Wrapped items keep their own adapter's view types. Those types must differ from
                // every header and footer tag, or onCreateViewHolder would hand out a header or
                // footer view for them.
                return wrappedAdapter.getItemViewType(position - getVisibleHeaderCount());
            } else {
                return (int) footerViews.get(position - getVisibleHeaderCount() - wrappedAdapter.getItemCount()).getTag(ViewIds.header_footer_view_type);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10459, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only wrapped items are bound, at their shifted position. Header and footer holders
            // are left as created, since they already hold the views that were added.
            if (position >= getVisibleHeaderCount() && position < getVisibleHeaderCount() + wrappedAdapter.getItemCount()) {
                wrappedAdapter.onBindViewHolder(holder, position - getVisibleHeaderCount());
            }
        }

        /**
         * 因需要支持 Header 与 Footer 终必须在创建 ViewHolder地方进行预处理
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 10458, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            // Holds the matching header or, failing that, the matching footer view. It stays null
            // for types that belong to the wrapped adapter.
            View header = null;

            // A PatchProxy redirect may supply the view for this type directly. Otherwise headers
            // are searched before footers, and the first view whose tag equals viewType wins.
            PatchProxyResult headerResult = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 10467, new Class[]{Integer.TYPE}, View.class);
            if (headerResult.isSupported) {
                header = (View) headerResult.result;
            } else {
                for (View view : headerViews) {
                    if (((Integer) view.getTag(ViewIds.header_footer_view_type)).intValue() == viewType) {
                        header = view;
                        break;
                    }
                }
                if (null == header) {
                    for (View view : footerViews) {
                        if (((Integer) view.getTag(ViewIds.header_footer_view_type)).intValue() == viewType) {
                            header = view;
                            break;
                        }
                    }
                }
            }
            if (null != header) {
                // The first holder created for a header or footer type gets the real view and sets
                // this mark. Every later holder for a view already marked gets a new empty View
                // instead, so the added view sits in at most one holder.
                if (header.getTag(ViewIds.hong_meng_test) != null) {
                    //避免同一个 View 被放入多个不同的 ViewHolder
                    header = new View(parent.getContext());
                } else {
                    header.setTag(ViewIds.hong_meng_test, true);

                }
                // Created as an anonymous subclass because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(header) {
                };
            }
            // Any type not found among the header and footer tags goes to the wrapped adapter.
            RecyclerView.ViewHolder viewHolder = wrappedAdapter.onCreateViewHolder(parent, viewType);
            return viewHolder;
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 10465, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            // Attach and detach events go to the wrapped adapter for every holder, header and
            // footer holders included.
            super.onViewAttachedToWindow(holder);
            if (null != wrappedAdapter) {
                wrappedAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 10466, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onViewDetachedFromWindow(holder);
            if (null != wrappedAdapter) {
                wrappedAdapter.onViewDetachedFromWindow(holder);
            }
        }

        /**
         * Passes the wrapped adapter's notify calls on to this adapter's observers, with positions
         * shifted past the visible headers.
         */
        private final RecyclerView.AdapterDataObserver headerOffsetObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                // Offsets use the header count at the moment of the notify call. For example, with
                // 2 visible headers, a change to wrapped items 3 and 4 is reported at positions 5
                // and 6.
                notifyItemRangeChanged(positionStart + getVisibleHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getVisibleHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getVisibleHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + getVisibleHeaderCount(), toPosition + getVisibleHeaderCount());
            }
        };

        /**
         * While this adapter has an observer, headerOffsetObserver is registered on the wrapped
         * adapter, so that adapter's notify calls reach the RecyclerView at the shifted positions.
         */
        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 10463, new Class[]{RecyclerView.AdapterDataObserver.class}, Void.TYPE).isSupported) {
                return;
            }
            // Checked before registering, so only the first observer adds headerOffsetObserver to
            // the wrapped adapter. Registering the same observer twice on a RecyclerView.Adapter
            // throws IllegalStateException.
            boolean firstObserver = !hasObservers();
            super.registerAdapterDataObserver(observer);
            if (null != wrappedAdapter && firstObserver) {
                wrappedAdapter.registerAdapterDataObserver(headerOffsetObserver);
            }
        }

        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 10464, new Class[]{RecyclerView.AdapterDataObserver.class}, Void.TYPE).isSupported) {
                return;
            }
            super.unregisterAdapterDataObserver(observer);
            // Removed once the last observer leaves, matching the single registration made in
            // registerAdapterDataObserver.
            if (null != wrappedAdapter && !hasObservers()) {
                wrappedAdapter.unregisterAdapterDataObserver(headerOffsetObserver);
            }
        }
    }

    /**
     * Null until addHeaderView or setAdapter first runs. Whichever of the two runs first creates
     * it.
     */
    public WrapAdapter wrapAdapter;

    public WrapAdapter getWrapAdapter() {
        return wrapAdapter;
    }

    /**
     * 返回的是包装后的 WrapAdapter 而非传入的 RecyclerView.Adapter
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10443, new Class[0], RecyclerView.Adapter.class);
        if (result.isSupported) {
            return (RecyclerView.Adapter) result.result;
        }
        // Callers of getAdapter therefore see positions that include headers and footers.
        // getWrappedAdapter returns the adapter the caller passed in.
        return getWrapAdapter();
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10432, new Class[0], RecyclerView.Adapter.class);
        if (result.isSupported) {
            return (RecyclerView.Adapter) result.result;
        }
        // Null before any adapter or header is set, and also when addHeaderView has run but
        // setAdapter has not.
        return null == wrapAdapter ? null : wrapAdapter.wrappedAdapter;
    }

    /**
     * Only ever incremented, so each header this view tags gets a type one above the previous one.
     */
    private int headerViewTypeIndex;

    /**
     * Adds a view above the wrapped items. Like LoadMoreFooter's footers it carries its view type in
     * the header_footer_view_type tag: -1000 for the first header, -999 for the next, and so on.
     */
    public void addHeaderView(View headerView) {
        if (wrapAdapter == null) {
            wrapAdapter = new WrapAdapter();
        }
        // Adding a view that is already in the list does nothing, so it takes neither a second
        // position nor a second type.
        if (wrapAdapter.headerViews.contains(headerView)) {
            return;
        }
        // A tag already present is kept, so a caller can choose the type. That type must then
        // differ from the other header, footer and wrapped types.
        if (headerView.getTag(ViewIds.header_footer_view_type) == null) {
            headerView.setTag(ViewIds.header_footer_view_type, Integer.valueOf(headerViewTypeIndex++ - 1000));
        }
        wrapAdapter.headerViews.add(headerView);
        // Headers added before setAdapter change only the list. The RecyclerView shows them once
        // setAdapter hands it this WrapAdapter.
        wrapAdapter.notifyDataSetChanged();
    }

    public int getHeaderCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10439, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Counts every header, hidden or not, unlike getVisibleHeaderCount.
        return wrapAdapter != null ? wrapAdapter.getHeaderViewCount() : 0;
    }

    public int getFooterCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10440, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return wrapAdapter != null ? wrapAdapter.getFooterViewCount() : 0;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 10431, new Class[]{RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps an existing WrapAdapter so that headers added earlier stay in place; only the
        // wrapped adapter is swapped.
        if (null == wrapAdapter) {
            wrapAdapter = new WrapAdapter(adapter);
        } else {
            wrapAdapter.wrappedAdapter = adapter;
        }
        // The RecyclerView always receives the WrapAdapter, never the adapter passed in.
        super.setAdapter(wrapAdapter);
    }

    /**
     * 动态控制HeaderView 的显示与隐藏
     *
     * @param show
     */
    public void setHeaderVisibility(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10437, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before an adapter or header exists. Otherwise every position is refreshed,
        // because all mappings shift by the visible header count.
        if (null != wrapAdapter) {
            // The WrapAdapter has its own PatchProxy hook for this change, and it is checked after
            // this view's hook.
            if (!PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, wrapAdapter, WrapAdapter.changeQuickRedirect, false, 10448, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                wrapAdapter.headerVisible = show;
                wrapAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setFooterVisibility(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10438, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as setHeaderVisibility, but footers sit after the wrapped items, so hiding them
        // removes only the last positions.
        if (null != wrapAdapter) {
            if (!PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, wrapAdapter, WrapAdapter.changeQuickRedirect, false, 10449, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                wrapAdapter.footerVisible = show;
                wrapAdapter.notifyDataSetChanged();
            }
        }
    }

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

}
