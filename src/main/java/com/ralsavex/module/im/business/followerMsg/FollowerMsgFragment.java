/*
 * Shows the paged list of goods that followers have posted, opened through the router, and sends a
 * tap on a row to the goods detail page. onCreateView builds the header spacer, the empty view and
 * the FollowerMsgAdapter, then calls reload. reload shows a loading child fragment and runs
 * onRefresh, and onRefreshComplete hides that fragment again. onRefresh fetches page 1 and
 * replaces goodsList, while onLoadMore fetches pageIndex and appends to it; both hand the whole
 * list to refreshList, which rebuilds the adapter rows and resizes the header. pageIndex is the
 * next page to request and only moves on a successful response.
 */
package com.ralsavex.module.im.business.followerMsg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.base.page.LoadingFragment;
import com.ralsavex.base.page.pulltorefresh.PullToRefreshBaseFragmentV3;
import com.ralsavex.module.im.vo.GetFollowerAddInfosResp;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import request.core.ChildTask;
import request.impl.RegistryMarker;
import request.impl.RequestHub;
import com.ralsavex.uilib.common.EmptyView;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.vo.RouteBus;

import lib.common.im.module.ColorRes;
import lib.common.im.module.DrawableRes;
import lib.common.im.module.IdRes;
import com.ralsavex.im.module.ImTrace;
import lib.common.im.module.StringRes;
import app.abtest.debug.AbTestListener;
import common.lib.module.im.business.request.GetFollowerAddInfosReq;
import lib.common.util.helper.AppHelper;
import lib.common.router.RouteJumper;
import app.router.RouteBusProvider;

import java.util.ArrayList;
import java.util.List;

@Route(tradeLine = "core", pageType = "followerMsgList", action = "jump")
public class FollowerMsgFragment extends PullToRefreshBaseFragmentV3 implements RouteJumper {

    /**
     * Next page number for onLoadMore; reset to 2 by each refresh response and advanced only when
     * a load-more response arrives.
     */
    private int pageIndex = 1;
    private FollowerMsgAdapter adapter;
    /**
     * The single list shared with the adapter: a refresh clears and refills it, and a load-more
     * appends to it.
     */
    private List<GetFollowerAddInfosResp.Goods> goodsList = new ArrayList<>();
    private EmptyView emptyView;
    private View headerView;

    /**
     * Header height and color used while the first row is a goods row; refreshList swaps in a 1px
     * white header otherwise.
     */
    private int headerHeight;
    private int headerBgColor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the page view only on first creation, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            ImTrace.trace("pageFollowerMsgList", "pageShow");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        headerView = getHeaderSpaceView();
        if (headerView.getLayoutParams() != null) {
            headerHeight = headerView.getLayoutParams().height;
        }
        // Falls back to 15dp when the layout gives no positive fixed height, e.g. wrap_content.
        if (headerHeight <= 0) {
            headerHeight = AppHelper.math().dp2px(15f);
        }
        headerBgColor = AppHelper.res().getColor(ColorRes.zzGrayColorForBackground);
        getRecyclerView().addHeaderView(headerView);
        emptyView = new EmptyView();
        emptyView.setEmptyText(AppHelper.res().getString(StringRes.no_message));
        emptyView.setEmptyImageResource(DrawableRes.ic_empty_message);
        emptyView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does nothing when callbacks are cancelled or the pull-to-refresh view is
                // gone.
                if (hasCancelCallback()) {
                    return;
                }
                if (getPullToRefreshView() == null) {
                    return;
                }
                reload();
                if (canUpdateEmptyView(emptyView)) {
                    emptyView.setStatus(0);
                }
            }
        });
        adapter = new FollowerMsgAdapter();
        adapter.setOnItemClickListener(new AbTestListener() {
            @Override
            public void onItemClick(View view, int type, int position, Object object) {
                if (object instanceof GetFollowerAddInfosResp.Goods) {
                    GetFollowerAddInfosResp.Goods bean = (GetFollowerAddInfosResp.Goods) object;
                    if (bean.goodsInfo == null) {
                        return;
                    }
                    ImTrace.trace("pageFollowerMsgList", "itemClick");
                    // Opens goods detail with the goods id and metric; rows without goodsInfo are
                    // ignored.
                    RouteBusProvider.create()
                            .setTradeLine("core").setPageType("infoDetail")
                            .setAction("jump")
                            .setParam("infoId", bean.goodsInfo.infoId)
                            .setParam("metric", bean.goodsInfo.metric)
                            .setParam("FROM", "50")
                            .navigate(getActivity());
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(container.getContext());
        getRecyclerView().setLayoutManager(manager);
        getRecyclerView().setAdapter(adapter);
        // The first load starts as soon as the view is built.
        reload();
        return view;
    }

    /**
     * 加载中显示状态
     */
    private LoadingFragment loadingFragment;

    private void reload() {
        // The loading overlay is shown before the request; every refresh callback path ends in
        // onRefreshComplete, which removes it.
        toggleLoading(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        GetFollowerAddInfosReq req = RequestHub.create()
                .resolve(GetFollowerAddInfosReq.class);
        // A refresh always restarts from page 1, with 20 goods per page.
        req.setPageNum(1);
        req.setPageSize(20);
        req.execute(tracker, new IReqWithEntityCaller<GetFollowerAddInfosResp>() {
            @Override
            public void onSuccess(@Nullable GetFollowerAddInfosResp result, ChildTask meta) {
                // Set before the result is checked, so even an empty refresh makes the next
                // load-more ask for page 2.
                pageIndex = 2;
                if (result == null || result.goodsList == null) {
                    onRefreshComplete(false);
                    if (canUpdateEmptyView(emptyView)) {
                        emptyView.setStatus(2);
                    }
                    return;
                }
                // Replaces rather than appends, so the adapter sees only the fresh first page.
                goodsList.clear();
                goodsList.addAll(result.goodsList);
                refreshList(goodsList);
                if (goodsList.isEmpty()) {
                    onRefreshComplete(false);
                    if (canUpdateEmptyView(emptyView)) {
                        emptyView.setStatus(1);
                    }
                } else {
                    onRefreshComplete(true);
                    // With 10 or fewer goods on the first page, load-more is turned off and the
                    // no-more footer is shown.
                    if (goodsList.size() <= 10) {
                        setLoadMoreState(false);
                    }
                    if (canUpdateEmptyView(emptyView)) {
                        emptyView.setStatus(0);
                    }
                }
            }

            @Override
            public void onError(ReqError error, ChildTask meta) {
                onRefreshComplete(true);
                if (canUpdateEmptyView(emptyView)) {
                    emptyView.setErrorText("网络错误");
                    emptyView.setStatus(2);
                }
            }

            @Override
            public void onFail(RegistryMarker reason, ChildTask meta) {
                onRefreshComplete(true);
                if (canUpdateEmptyView(emptyView)) {
                    // Uses the server message when there is one, otherwise a generic server-error
                    // text.
                    emptyView.setErrorText(reason == null || AppHelper.string().isEmpty(reason.getErrMsg(), false) ?
                            "服务器异常" : reason.getErrMsg());
                    emptyView.setStatus(2);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        GetFollowerAddInfosReq req = RequestHub.create()
                .resolve(GetFollowerAddInfosReq.class);
        // Requests the stored next page; pageIndex is unchanged on any failure, so a retry asks
        // for the same page.
        req.setPageNum(pageIndex);
        req.setPageSize(20);
        req.execute(tracker, new IReqWithEntityCaller<GetFollowerAddInfosResp>() {
            @Override
            public void onSuccess(@Nullable GetFollowerAddInfosResp result, ChildTask meta) {
                if (result == null || result.goodsList == null) {
                    setLoadMoreState(true);
                    return;
                }
                // Advances only once the page has arrived.
                pageIndex++;
                goodsList.addAll(result.goodsList);
                // The full list so far is passed, so dividers are worked out again across all
                // loaded pages.
                refreshList(goodsList);
                // An empty page ends paging; any non-empty page, however short, keeps load-more
                // on.
                if (result.goodsList.isEmpty()) {
                    setLoadMoreState(false);
                } else {
                    setLoadMoreState(true);
                }
            }

            @Override
            public void onError(ReqError error, ChildTask meta) {
                setLoadMoreState(true);
            }

            @Override
            public void onFail(RegistryMarker reason, ChildTask meta) {
                setLoadMoreState(true);
            }
        });
    }

    /**
     * Turns load-more on or off and clears the in-progress flag; when paging ends it also shows
     * the no-more footer.
     */
    private void setLoadMoreState(boolean mHasMore) {
        setLoadMoreEnabled(mHasMore);
        setLoadingMore(false);
        if (!mHasMore) {
            setNoMoreFooterVisible(true);
        }
    }

    /**
     * Rebuilds the rows through setGoods and redraws the whole list.
     */
    private void refreshList(List<GetFollowerAddInfosResp.Goods> goods) {
        if (adapter != null) {
            adapter.setGoods(goods);
            adapter.notifyDataSetChanged();
            if (headerView != null && headerView.getLayoutParams() != null) {
                int currentHeight = headerView.getLayoutParams().height;
                int newHeight;
                int newColor;
                // When the first row is a divider, or the list is empty (getItemViewType reports
                // out-of-range positions as dividers), the header shrinks to 1px white so the
                // divider sits at the top; otherwise the saved spacing comes back.
                if (adapter.getItemViewType(0) == 0) {
                    newHeight = headerHeight;
                    newColor = headerBgColor;
                } else {
                    newHeight = 1;
                    newColor = AppHelper.res().getColor(ColorRes.colorViewBgWhite);
                }
                // Background and height change only when the height differs, which avoids a
                // relayout on every refresh.
                if (newHeight != currentHeight) {
                    headerView.setBackgroundColor(newColor);
                    headerView.getLayoutParams().height = newHeight;
                    headerView.requestLayout();
                }
            }
        }
    }

    private void toggleLoading(boolean loading) {
        if (loading) {
            if (loadingFragment == null) {
                // Reuses a loading fragment already attached under this tag, e.g. after
                // recreation, before making a new one.
                loadingFragment = (LoadingFragment) getChildFragmentManager().findFragmentByTag("mLoadingFragment");
                if (loadingFragment == null) {
                    loadingFragment = new LoadingFragment();
                }
            }
            // The pending-add flag blocks a second add while an earlier commit has not yet run,
            // because isAdded stays false until the transaction executes.
            if (!loadingFragment.isCommitingAddEvent() && !loadingFragment.isAdded()) {
                loadingFragment.commitingAddEvent();
                // commitAllowingStateLoss lets the add go through even after the fragment state
                // has been saved.
                getChildFragmentManager().beginTransaction()
                        .add(IdRes.layout_ptr_width_swipe, loadingFragment, "mLoadingFragment")
                        .commitAllowingStateLoss();
            }
        } else {
            if (loadingFragment != null && loadingFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().remove(loadingFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onRefreshComplete(boolean success) {
        // Every refresh completion also removes the loading overlay.
        super.onRefreshComplete(success);
        toggleLoading(false);
    }

    @Override
    public Intent jump(Context context, RouteBus bus) {
        JumpingEntrancePublicActivity.Builder builder = new JumpingEntrancePublicActivity.Builder();
        builder.init(context, FollowerMsgFragment.class);
        builder.setTitle(AppHelper.res().getString(StringRes.follower_msg_list_title));
        builder.setNeedLogin(false);
        return builder.build();
    }
}
