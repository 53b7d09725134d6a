/*
 * Shows a group's system messages in a pull-to-refresh list and leaves loading to
 * SystemMessagePresenter, which pushes results back through setMessages, onDataLoaded and
 * onLoadFinished. The presenter is created in onCreate with groupId and is told of view creation
 * before the base view is built. It is stopped in onDestroyView and nulled in onDestroy. Since
 * auto refresh is off, initView starts the first load itself.
 */
package com.ralsavex.module.im.business.sysmsg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralsavex.base.page.pulltorefresh.AutoRefreshBaseFragmentV3;
import com.ralsavex.module.im.vo.sysmsg.SystemMsgListVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.abtest.debug.AbTestListener;
import lib.common.chat.module.business.callback.SystemMessageCallback;

import java.util.List;

/**
 * 系统消息页对应的Fragment
 */
@RouteParam
public class SystemMessageFragment extends AutoRefreshBaseFragmentV3 {

    /**
     * 分组ID
     */
    @RouteParam(name = "groupId")
    private long groupId = 0;

    private SystemMessageAdapter adapter;

    private SystemMessagePresenter presenter;

    @Override
    protected boolean isAutoRefresh() {
        return false;
    }

    public void setMessages(List<SystemMsgListVo> list) {
        adapter.setData(list);
    }

    public void onDataLoaded(int count) {
        super.onRefreshComplete();
        setBusy(false);
        // Only a reported count of exactly 1 turns off load-more and shows the no-more footer;
        // other counts leave paging as it was.
        if (count == 1) {
            setLoadMoreEnabled(false);
            setNoMoreFooterVisible(true);
        }
    }

    @Override
    public void onLoadFinished(boolean hasMore) {
        super.onLoadFinished(hasMore);
        setBusy(false);
        if (!hasMore) {
            setNoMoreFooterVisible(true);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header space view shifts adapter positions, and the click handler undoes this by
        // subtracting getHeaderCount; with one header, a click at position 3 reaches the presenter
        // as 2.
        getRecyclerView().addHeaderView(getHeaderSpaceView());
        adapter = new SystemMessageAdapter();
        adapter.setOnItemClickListener(new AbTestListener() {
            @Override
            public void onItemClick(View view, int eventType, int position, Object obj) {
                presenter.onItemClick(position - getRecyclerView().getHeaderCount());
            }
        });
        getRecyclerView().setAdapter(adapter);
        // refresh asks the presenter for a full reload with loadData(true), and busy stays set
        // until onDataLoaded or onLoadFinished clears it.
        refresh();
        setBusy(true);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // false asks for the next page rather than a reload.
        presenter.loadData(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SystemMessagePresenter(this, groupId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter.onViewCreating();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachListeners();
        presenter.cancelTasks();
        presenter.release();
    }

    @Override
    protected void updateViews() {
        super.updateViews();
    }

    @Override
    public void refresh() {
        super.refresh();
        presenter.loadData(true);
    }

    public void notifyActivityPosition(int position) {
        // A host activity that does not implement SystemMessageCallback makes this a no-op;
        // otherwise it receives event code 0 and the position.
        if (getActivity() instanceof SystemMessageCallback) {
            ((SystemMessageCallback) getActivity()).onFragmentEvent(0, position);
        }
    }
}
