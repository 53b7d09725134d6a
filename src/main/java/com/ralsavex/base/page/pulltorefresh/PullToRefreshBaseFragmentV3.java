/*
 * Builds a list page from a pull-to-refresh layout wrapping a swipe-menu RecyclerView, with a
 * LoadMoreFooter for the loading and no-more rows. A pull-down runs onRefresh and then refresh,
 * which clears loadingMore, re-enables load-more and hides the no-more view. Scrolling until the
 * last data row shows sets loadingMore, shows loading and calls onLoadMore. The subclass reports
 * back through onRefreshComplete and onLoadFinished, which stop the animation or loading state and
 * call updateViews. The loadingMore and loadMoreEnabled flags gate further load-more calls across
 * these paths. Lifecycle callbacks also drive onPageShow, onPageHide and the NBS session tracker.
 */
package com.ralsavex.base.page.pulltorefresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.uilib.common.BaseRecyclerView;
import com.ralsavex.uilib.common.EmptyView;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshRecyclerView;
import com.ralsavex.uilib.swipemenu.SwipeMenuRecyclerView;

import app.modules.base.R;
import app.footer.LoadMoreFooter;
import lib.common.util.helper.AppHelper;
import app.util.LogUtil;

/**
 * <pre>
 *     desc   :下拉刷新
 *     1、设置监听
 *     2、提供加载更多回调
 * </pre>
 */
@NBSInstrumented
public abstract class PullToRefreshBaseFragmentV3 extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 刷新控件
     */
    public PullToRefreshRecyclerView refreshLayout;
    /**
     * swipe控件
     */
    public SwipeMenuRecyclerView recyclerView;
    /**
     * 底部加载中/无数据的样式
     */
    public LoadMoreFooter stateView;
    /**
     * 加载更多标记
     */
    public boolean loadingMore = false;

    /**
     * Set in onCreateView and kept after onDestroyView, which clears only refreshLayout and
     * recyclerView.
     */
    public View rootView;

    /**
     * 展示loading，同时隐藏无数据视图
     *
     * @param showLoading 展示
     */
    public final void setLoadingVisible(boolean showLoading) {
        if (PatchProxy.proxy(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 550, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Before onCreateView creates the footer there is nothing to show, so the call does
        // nothing.
        LoadMoreFooter stateView = this.stateView;
        if (stateView == null) {
            return;
        }
        //显示或隐藏loading
        if (!PatchProxy.proxy(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, stateView, LoadMoreFooter.changeQuickRedirect, false, 534, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            stateView.addFooter(stateView.loadingResId, stateView.noDataResId);
            PatchProxyResult loadingResult = PatchProxy.proxy(new Object[0], stateView, LoadMoreFooter.changeQuickRedirect, false, 537, new Class[0], View.class);
            if (loadingResult.isSupported) {
                View proxiedView = (View) loadingResult.result;
            } else {
                ViewStub loadingStub = stateView.loadingStub;
                // The stub is inflated at most once, since the check fails after loadingView is
                // set. A stub without a layout resource is left alone, and the fresh view starts
                // GONE so the line below alone sets its visibility.
                if (loadingStub != null && stateView.loadingView == null && loadingStub.getLayoutResource() > 0) {
                    (stateView.loadingView = stateView.loadingStub.inflate()).setVisibility(View.GONE);
                }
            }
            View loadingView = stateView.loadingView;
            if (loadingView != null) {
                loadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
            }
        }
        //隐藏无数据视图
        if (!PatchProxy.proxy(new Object[]{new Byte((byte) 0)}, stateView, LoadMoreFooter.changeQuickRedirect, false, 535, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            stateView.addFooter(stateView.loadingResId, stateView.noDataResId);
            PatchProxyResult noDataResult = PatchProxy.proxy(new Object[0], stateView, LoadMoreFooter.changeQuickRedirect, false, 538, new Class[0], View.class);
            if (noDataResult.isSupported) {
                View proxiedView = (View) noDataResult.result;
            } else {
                ViewStub noDataStub = stateView.noDataStub;
                // Same once-only inflation as the loading stub.
                if (noDataStub != null && stateView.noDataView == null && noDataStub.getLayoutResource() > 0) {
                    (stateView.noDataView = stateView.noDataStub.inflate()).setVisibility(View.GONE);
                }
            }
            View noDataView = stateView.noDataView;
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only pull-down is handled here; it runs the same onRefresh that autoRefresh in
     * AutoRefreshBaseFragmentV3 uses.
     */
    public PullToRefreshBase.OnRefreshListener2<SwipeMenuRecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<SwipeMenuRecyclerView>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuRecyclerView> refreshView) {
            onRefresh();
        }
    };

    /**
     * 是否还可加载更多：为false时滚到底部不再回调onLoadMore
     */
    public boolean loadMoreEnabled = true;

    /**
     * 列表顶部的留白，子类可作为header加入列表
     */
    public View headerSpaceView;

    /**
     * 加载更多的回调
     */
    public void startLoadingMore() {
        // Only sets the flag: it shows no footer and does not call onLoadMore, but the scroll
        // listener ignores scrolls until the flag is cleared.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingMore = true;
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 首次滚动标记
         */
        public boolean firstScroll = true;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView_, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView_, new Integer(newState)}, this, changeQuickRedirect, false, 555, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView_, newState);
        }

        // 当屏幕滚动时候，计算完一次可见范围的所有view后，不管当前position在哪里，只要最后一项显示出来了，就自动显示“上拉加载”。
        @Override
        public void onScrolled(RecyclerView recyclerView_, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView_, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 554, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            //跳过首次滚动以及加载中的滚动
            if (firstScroll || loadingMore) {
                // Reached on the first callback and on every callback while loadingMore is set, so
                // one bottom reach gives one onLoadMore until onLoadFinished,
                // setLoadingMore(false) or refresh clears the flag.
                firstScroll = false;
                return;
            }
            int footerCount = 0;
            // Only a BaseRecyclerView reports footers; any other list counts none.
            if (recyclerView_ instanceof BaseRecyclerView) {
                footerCount = ((BaseRecyclerView) recyclerView_).getFooterCount();
            }
            boolean isLastTimeVisible = false;
            int lastVisibleItemPosition = 0;
            int lastDataPosition = 0;
            // The last attached child is the lowest laid-out row, so its adapter position is the
            // furthest one shown.
            View lastChildView = recyclerView_.getChildAt(recyclerView_.getChildCount() - 1);
            if (lastChildView != null) {
                lastDataPosition = recyclerView_.getAdapter().getItemCount() - 1 - footerCount;
                lastVisibleItemPosition = recyclerView_.getChildAdapterPosition(lastChildView);
                // The list counts as at its end when the last shown row is the last data row or
                // one of the footers after it. Example: 20 adapter rows with 1 footer give
                // lastDataPosition 18; a last shown row at 18 or 19 qualifies, and one at 17 does
                // not.
                isLastTimeVisible = lastVisibleItemPosition - lastDataPosition >= 0
                    && lastVisibleItemPosition - lastDataPosition <= footerCount;
                LogUtil.debug(pageName, "onScrolled lastDataPosition="
                    + lastDataPosition
                    + " lastViewPosition="
                    + lastVisibleItemPosition
                    + " footerCount="
                    + footerCount + " isLastTimeVisible=" + isLastTimeVisible);
            }
            // With loadMoreEnabled false, as after onLoadFinished(false), reaching the bottom does
            // nothing.
            if (isLastTimeVisible && loadMoreEnabled) {
                PullToRefreshBaseFragmentV3 fragment = PullToRefreshBaseFragmentV3.this;
                if (!PatchProxy.proxy(new Object[0], fragment, PullToRefreshBaseFragmentV3.changeQuickRedirect, false, 548, new Class[0], Void.TYPE).isSupported) {
                    // Setting loadingMore here blocks the following onScrolled calls while the
                    // load runs.
                    fragment.loadingMore = true;
                    fragment.setLoadingVisible(true);
                }
                PullToRefreshBaseFragmentV3.this.setLoadingVisible(true);
                // The subclass starts its load here; loadingMore stays set until onLoadFinished,
                // setLoadingMore(false) or refresh clears it.
                onLoadMore();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The NBS begin call is matched by an end call on both return paths.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ralsavex.base.page.pulltorefresh.PullToRefreshBaseFragmentV3", container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 539, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View proxiedView = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.base.page.pulltorefresh.PullToRefreshBaseFragmentV3");
            return proxiedView;
        }
        // The layout must contain the view with id ptr_recycler_view, because the steps below use
        // refreshLayout without a null check.
        rootView = inflater.inflate(R.layout.fragment_ptr_with_swipe_rv, container, false);
        refreshLayout = rootView.findViewById(R.id.ptr_recycler_view);
        ViewStub emptyView = rootView.findViewById(R.id.viewstub_empty_prompt);

        //初始化刷新控件，设置滚动监听
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 540, new Class[0], Void.TYPE).isSupported) {
            //设置监听
            refreshLayout.setOnRefreshListener(refreshListener);

            //初始化SwipeMenuRecyclerView
            recyclerView = refreshLayout.getRefreshableView();

            //设置背景
            recyclerView.setBackgroundColor(AppHelper.res().getColor(R.color.zzGrayColorForBackground));
            //移除屏幕顶部和底部的阴影效果
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            //移除屏幕边缘顶端和底端的黑色阴影
            recyclerView.setVerticalFadingEdgeEnabled(false);
            //滚动监听
            recyclerView.addOnScrollListener(scrollListener);
        }

        //设置加载更多视图
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 541, new Class[0], Void.TYPE).isSupported) {
            //底部加载条
            stateView = new LoadMoreFooter(recyclerView, true);
        }

        // A zero-height, full-width row view made before initView, so a subclass can add it as a
        // list header that takes no space until it is resized.
        headerSpaceView = new View(rootView.getContext());
        headerSpaceView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0));
        // Runs last, when refreshLayout, recyclerView, stateView and headerSpaceView are all set.
        initView();

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.base.page.pulltorefresh.PullToRefreshBaseFragmentV3");
        return rootView;
    }

    /**
     * 视图创建后（onCreateView末尾）初始化列表，子类在此设置适配器
     */
    protected void initView() {
    }

    /**
     * 刷新或加载结束后更新视图
     */
    protected void updateViews() {
    }

    public SwipeMenuRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public PullToRefreshRecyclerView getPullToRefreshView() {
        return refreshLayout;
    }

    public View getHeaderSpaceView() {
        return headerSpaceView;
    }

    /**
     * 下拉刷新的回调，默认重新加载
     */
    public void onRefresh() {
        // The pull-down listener and AutoRefreshBaseFragmentV3.autoRefresh both come here, so
        // overriding this changes both.
        refresh();
    }

    /**
     * 重新加载：重新允许加载更多，隐藏“没有更多”
     */
    public void refresh() {
        // Clearing loadingMore lets the scroll listener act again, and re-enabling load-more
        // undoes an earlier onLoadFinished(false).
        loadingMore = false;
        loadMoreEnabled = true;
        setNoMoreFooterVisible(false);
    }

    /**
     * 滚到底部且可加载更多时回调
     */
    public void onLoadMore() {
    }

    public void onRefreshComplete() {
        // Delegates with success set to true.
        onRefreshComplete(true);
    }

    /**
     * 结束下拉刷新的动画
     */
    public void onRefreshComplete(boolean success) {
        if (refreshLayout != null) {
            // refreshLayout is null after onDestroyView, so a late result only runs updateViews.
            refreshLayout.onRefreshComplete();
        }
        updateViews();
    }

    /**
     * 一次加载更多结束
     */
    public void onLoadFinished(boolean hasMore) {
        // Hides the loading and no-data views first; hasMore then decides whether the next bottom
        // reach calls onLoadMore. Example: onLoadFinished(false) leaves loadMoreEnabled false
        // until refresh, and the no-more view stays hidden unless setNoMoreFooterVisible(true) is
        // called.
        setLoadingMore(false);
        setLoadMoreEnabled(hasMore);
        updateViews();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setLoadingMore(boolean loading) {
        loadingMore = loading;
        // Shows or hides the loading view through setLoadingVisible, which also hides the no-data
        // view.
        setLoadingVisible(loading);
    }

    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            // Disabled mode turns the pull gesture off; enabled mode allows pulling from the start
            // edge.
            refreshLayout.setMode(enabled ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * 列表底部“没有更多”的显示
     */
    public void setNoMoreFooterVisible(boolean visible) {
        LoadMoreFooter footer = stateView;
        if (footer == null) {
            return;
        }
        footer.addFooter(footer.loadingResId, footer.noDataResId);
        // Inflates the stub on first use only; unlike setLoadingVisible, the new view is not first
        // set GONE, because its visibility is set just below.
        if (footer.noDataView == null && footer.noDataStub != null && footer.noDataStub.getLayoutResource() > 0) {
            footer.noDataView = footer.noDataStub.inflate();
        }
        if (footer.noDataView != null) {
            footer.noDataView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 页面已销毁（其请求已取消）
     */
    public boolean hasCancelCallback() {
        // True when no tracker exists or the tracker reports it was cancelled.
        return tracker == null || tracker.isCancelled();
    }

    /**
     * 页面视图还在时才更新空页面状态
     */
    public boolean canUpdateEmptyView(EmptyView emptyView) {
        // Requires the fragment to be attached and its view to exist, so results that arrive after
        // onDestroyView skip the update.
        return emptyView != null && isAdded() && getView() != null;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Only these two are cleared; stateView, headerSpaceView and rootView still point at the
        // old views until the next onCreateView.
        refreshLayout = null;
        recyclerView = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the NBS session covers BaseFragment's own
        // setup.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
        // A hidden page already got onPageHide from onHiddenChanged while it was resumed, so it is
        // not reported twice.
        if (!isHidden()) {
            onPageHide();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ralsavex.base.page.pulltorefresh.PullToRefreshBaseFragmentV3");
        super.onResume();
        // A hidden page is not shown on resume; onHiddenChanged reports it when the page is
        // unhidden.
        if (!isHidden()) {
            onPageShow();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralsavex.base.page.pulltorefresh.PullToRefreshBaseFragmentV3");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden changes made while not resumed are not reported here; onResume and onPause report
        // the state at that point.
        if (isResumed()) {
            if (hidden) {
                onPageHide();
            } else {
                onPageShow();
            }
        }
    }

    /**
     * 页面对用户可见（恢复且未隐藏）
     */
    public void onPageShow() {
    }

    /**
     * 页面对用户不再可见
     */
    public void onPageHide() {
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralsavex.base.page.pulltorefresh.PullToRefreshBaseFragmentV3", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralsavex.base.page.pulltorefresh.PullToRefreshBaseFragmentV3");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
