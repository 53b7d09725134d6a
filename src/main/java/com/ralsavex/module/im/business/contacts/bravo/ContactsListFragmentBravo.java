package com.ralsavex.module.im.business.contacts.bravo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.im.module.ImTrace;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshRecyclerView;
import com.ralsavex.uilib.swipemenu.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.router.UrlRouter;
import core.lib.imsdk.client.db.MessageStore;
import lib.shared.module.im.ui.listener.OnItemClickListener;

/**
 * 会话列表：本地存储中的会话（置顶的在前，新的在前）及其未读数；存储变化、回到页面或下拉时重新读取，
 * 点击用户会话打开聊天页
 */
public class ContactsListFragmentBravo extends BaseFragment implements MessageStore.Listener {

    private boolean embedded;
    private View emptyView;
    private PullToRefreshBase.OnRefreshListener<SwipeMenuRecyclerView> refreshListener;
    private PullToRefreshRecyclerView refreshView;
    private ContactsListAdapterBravo adapter;

    /**
     * 嵌在别的页面（如消息中心）中时，展示由宿主页统计
     */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    /**
     * 列表上方的视图（宿主页的提示条等）
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setRefreshListener(PullToRefreshBase.OnRefreshListener<SwipeMenuRecyclerView> refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (emptyView != null) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            root.addView(emptyView);
        }
        refreshView = new PullToRefreshRecyclerView(inflater.getContext());
        root.addView(refreshView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuRecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuRecyclerView> base) {
                reload();
                if (refreshListener != null) {
                    refreshListener.onRefresh(base);
                }
                base.onRefreshComplete();
            }
        });
        SwipeMenuRecyclerView recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new ContactsListAdapterBravo();
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int viewType, Object item) {
                if (viewType == 1 && item instanceof ContactsItem) {
                    openChat((ContactsItem) item);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        MessageStore.getInstance().addListener(this);
        if (!embedded) {
            ImTrace.trace("PAGEMESSAGE", "contactsListShow");
        }
        reload();
        return root;
    }

    private void openChat(ContactsItem item) {
        UserBaseVo user = new UserBaseVo();
        user.setUserId(item.getUid());
        user.setUserName(item.getUserName());
        user.setUserIconUrl(item.getUserIcon());
        UrlRouter.newRoute().setTradeLine("core").setPageType("chat").setAction("jump")
                .putObject("CHAT_USER_INSTANCE", user).navigate(getActivity());
    }

    /**
     * 重新读取会话列表
     */
    public void reload() {
        if (adapter == null) {
            return;
        }
        List<ContactsItem> items = new ArrayList<>();
        for (ContactsVo vo : MessageStore.getInstance().queryContacts()) {
            ContactsItem item = ContactsItem.getInstance(vo);
            if (item != null) {
                items.add(item);
            }
        }
        Collections.sort(items);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageChanged(MessageVo messageVo) {
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageStore.getInstance().removeListener(this);
    }
}
