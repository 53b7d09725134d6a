/*
 * Builds a footer for a BaseRecyclerView list that holds two ViewStubs, one for a loading layout
 * and one for a no-more-data layout. The constructor checks and stores the IFooterCreator and
 * picks the layout ids. addFooter then inflates the footer group once, points each stub at a
 * layout id and registers the footer with the list's WrapAdapter. The footerCreator must also be a
 * BaseRecyclerView, because addFooter casts it. Each method first asks PatchProxy whether a
 * redirected version handles the call, and skips its own body if so.
 */
package app.footer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.common.BaseRecyclerView;

import app.LoadMoreLayoutRes;
import app.ViewIds;
import app.base.prefs.ServiceRegistry;
import app.uilib.UilibViewIds;
import app.uilib.recycler.IFooterCreator;

/**
 * 文 件 名 : LoadMoreFooter
 * 文件路径 : LoadMoreFooter.java
 * 描   述 : 列表底部加载更多组件 -> 用于在BaseRecyclerView底部添加加载更多等提示
 */

public class LoadMoreFooter {

    /**
     * 列表底部加载中Layout
     */
    public static final int loadingLayoutId = LoadMoreLayoutRes.listview_loading_more_layout;

    /**
     * 列表底部无数据Layout
     */
    public static final int noDataLayoutId = LoadMoreLayoutRes.listview_no_more_data_single_image;

    static {
        // 列表底部默认高度 (dp 转 px)，结果未使用
        ServiceRegistry.getDpConverter().dp2px(88.0F);
    }

    public View footerView;

    public ViewStub loadingStub;

    public ViewStub noDataStub;

    public View loadingView;

    public View noDataView;

    public IFooterCreator footerCreator;

    /**
     * 加载中Layout Id
     */
    public int loadingResId;

    /**
     * 无数据Layout Id
     */
    public int noDataResId;


    /**
     * 默认使用{@link #loadingLayoutId}
     * hasNoNata 为 true 时无数据使用{@link #noDataLayoutId}，否则为 0
     *
     * @param footerCreator
     */
    public LoadMoreFooter(IFooterCreator footerCreator, boolean hasNoNata) {
        int loadingResId = loadingLayoutId;
        // When hasNoNata is false, the no-data id stays 0, so that stub gets no layout resource.
        int noDataResId = hasNoNata ? noDataLayoutId : 0;
        this.footerCreator = footerCreator;
        // The null check runs only when no patch handles the call, and the ids below are stored
        // either way.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 533, new Class[0], Void.TYPE).isSupported
                && this.footerCreator == null) {
            throw new RuntimeException("Do you forget to set IFooterCreator first?");
        }
        this.loadingResId = loadingResId;
        this.noDataResId = noDataResId;
    }

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 添加Footer到底部
     */
    public void addFooter(int loadingResId, int noDataResId) {
        Object[] objArr = {new Integer(loadingResId), new Integer(noDataResId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 536, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // The footer is built only on the first call, so later calls keep the first layout ids and
        // add nothing.
        if (footerView == null) {
            // Inflating with the list as parent but attachToRoot false gives the footer layout
            // params from that parent without attaching it, since the adapter places it.
            footerView = LayoutInflater.from(footerCreator.getContext())
                    .inflate(LoadMoreLayoutRes.listview_loading_more_group,
                            footerCreator.getView(), false);
            loadingStub = footerView.findViewById(ViewIds.viewstub_loading);
            // A ViewStub's layout resource must be set before the stub is inflated, and these
            // stubs are left uninflated here.
            loadingStub.setLayoutResource(loadingResId);
            noDataStub = footerView.findViewById(ViewIds.viewstub_no_data);
            noDataStub.setLayoutResource(noDataResId);

            // 将 footer 添加到 BaseRecyclerView 的包装适配器中
            BaseRecyclerView recyclerView = (BaseRecyclerView) footerCreator;
            // Adds the footer to the list unless a patch handles it, creating the WrapAdapter on
            // first use.
            if (!PatchProxy.proxy(new Object[]{footerView}, recyclerView, BaseRecyclerView.changeQuickRedirect, false, 10435,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                if (recyclerView.wrapAdapter == null) {
                    recyclerView.wrapAdapter = recyclerView.new WrapAdapter();
                }
                BaseRecyclerView.WrapAdapter adapter = recyclerView.wrapAdapter;
                if (!PatchProxy.proxy(new Object[]{footerView}, adapter, BaseRecyclerView.WrapAdapter.changeQuickRedirect, false,
                        10446, new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (footerView == null) {
                        throw new IllegalArgumentException("You can't add a null footer!");
                    }
                    // A view already in footerViews is not added again, and the adapter is not
                    // notified.
                    if (recyclerView.wrapAdapter.footerViews.contains(footerView)) {
                        String message = "addFooterView " + footerView
                                + " 已经存在,需添加多个footer时，必须添加新的view。";
                    } else {
                        // 记录 footer 的 view type
                        int viewTypeTagKey = UilibViewIds.header_footer_view_type;
                        // A view type is assigned only once per view. With footerViewTypeIndex at
                        // 0, the first footer gets -2000 and the post-increment gives the next one
                        // -1999.
                        if (footerView.getTag(viewTypeTagKey) == null) {
                            footerView.setTag(viewTypeTagKey, Integer.valueOf(adapter.footerViewTypeIndex++ - 2000));
                        }
                        adapter.footerViews.add(footerView);
                        // Notifying the whole data set makes the list rebind with the new footer
                        // row.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
