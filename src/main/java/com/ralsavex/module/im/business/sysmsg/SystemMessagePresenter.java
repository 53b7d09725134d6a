package com.ralsavex.module.im.business.sysmsg;

import com.ralsavex.im.sdk.core.model.ConnectionModel;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;
import com.ralsavex.module.im.vo.sysmsg.SystemMsgListVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import java.util.ArrayList;
import java.util.List;

import app.im.request.SystemMessageRequest;
import app.router.Router;
import request.core.CancellableTask;
import request.core.ChildTask;
import request.impl.RegistryMarker;
import request.impl.RequestHub;

/**
 * 系统消息页：按分组分页加载服务端的系统消息（新的在前），点击有跳转的消息时打开其路由
 */
public class SystemMessagePresenter implements ConnectionModel.Listener {

    private static final int PAGE_SIZE = 20;

    private SystemMessageFragment view;
    private final long groupId;
    private final List<SystemMsgListVo> messages = new ArrayList<>();
    private CancellableTask tasks = new CancellableTask.Factory().create(false, "SystemMessagePresenter");

    public SystemMessagePresenter(SystemMessageFragment view, long groupId) {
        this.view = view;
        this.groupId = groupId;
    }

    /**
     * 视图创建时：长连接恢复后重新加载
     */
    public void onViewCreating() {
        ConnectionModel.getInstance().addListener(this);
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        if (connected && view != null) {
            loadData(true);
        }
    }

    /**
     * @param refresh true 重新加载第一页，false 加载已有消息之前的一页
     */
    public void loadData(final boolean refresh) {
        if (tasks.isCancelled()) {
            tasks = new CancellableTask.Factory().create(false, "SystemMessagePresenter");
        }
        long beforeTime = refresh || messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getTime();
        RequestHub.create().resolve(SystemMessageRequest.class)
                .setGroupId(groupId)
                .setBeforeTime(beforeTime)
                .setPageSize(PAGE_SIZE)
                .execute(tasks, new IReqWithEntityCaller<List<SystemMessageVo>>() {
                    @Override
                    public void onSuccess(List<SystemMessageVo> data, ChildTask task) {
                        if (view == null) {
                            return;
                        }
                        if (refresh) {
                            messages.clear();
                        }
                        int received = data == null ? 0 : data.size();
                        if (data != null) {
                            for (SystemMessageVo vo : data) {
                                messages.add(new SystemMsgListVo(vo));
                            }
                        }
                        view.setMessages(new ArrayList<>(messages));
                        if (refresh) {
                            // 1: the first page already holds every message
                            view.onDataLoaded(received < PAGE_SIZE ? 1 : 0);
                        } else {
                            view.onLoadFinished(received >= PAGE_SIZE);
                        }
                    }

                    @Override
                    public void onError(ReqError error, ChildTask task) {
                        finishFailed(refresh);
                    }

                    @Override
                    public void onFail(RegistryMarker marker, ChildTask task) {
                        finishFailed(refresh);
                    }
                });
    }

    private void finishFailed(boolean refresh) {
        if (view == null) {
            return;
        }
        if (refresh) {
            view.onDataLoaded(0);
        } else {
            view.onLoadFinished(true);
        }
    }

    /**
     * @param index 消息在列表中的下标（不含header）
     */
    public void onItemClick(int index) {
        if (view == null || index < 0 || index >= messages.size()) {
            return;
        }
        SystemMsgListVo vo = messages.get(index);
        if (SystemMessageAdapter.hasAction(vo) && vo.getRouterUrl() != null && !vo.getRouterUrl().isEmpty()) {
            Router.parse(vo.getRouterUrl()).navigate(view.getActivity());
        }
        view.notifyActivityPosition(index);
    }

    public void detachListeners() {
        ConnectionModel.getInstance().removeListener(this);
    }

    public void cancelTasks() {
        tasks.cancel();
    }

    public void release() {
        view = null;
        messages.clear();
    }
}
