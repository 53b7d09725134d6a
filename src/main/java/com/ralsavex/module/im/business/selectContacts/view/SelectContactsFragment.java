/*
 * Shows a contact list for choosing who receives a shared item, and returns the outcome to the
 * calling activity as a result code. SelectContactsPresenterImpl loads the contacts and drives the
 * page through the SelectContactsView callbacks: loading state, errors, the loaded list, a
 * confirmation dialog and finishing. getPresenter creates one presenter lazily, and the lifecycle
 * hooks forward to it. onCreate, onCreateView (after the adapter is set), onPageShow, onPageHide
 * and onDestroyView each map to a presenter call.
 */
package com.ralsavex.module.im.business.selectContacts.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.base.page.LoadingFragment;
import com.ralsavex.base.page.pulltorefresh.AutoRefreshBaseFragmentV3;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.uilib.common.PlaceholderConfig;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.vo.RouteBus;

import lib.common.im.module.IdRes;
import com.ralsavex.im.module.ImTrace;
import lib.common.im.module.StringRes;
import lib.shared.module.im.logic.contacts.select.SelectContactsPresenter;
import lib.shared.module.im.logic.contacts.select.SelectContactsPresenterImpl;
import lib.shared.module.im.ui.listener.OnItemClickListener;
import lib.shared.module.im.ui.util.text.DialogTextFormatter;
import lib.common.router.RouteJumper;
import app.toast.ToastMaker;
import app.toast.ToastStyle;
import lib.common.util.helper.AppHelper;

import java.util.List;

/**
 * 选择联系人页面
 */
@Route(action = "jump", pageType = "selectContacts", tradeLine = "core")
public class SelectContactsFragment extends AutoRefreshBaseFragmentV3 implements SelectContactsView, RouteJumper {
    /**
     * presenter 业务对象
     */
    private SelectContactsPresenter presenter;

    private SelectContactsAdapter adapter;
    /**
     * 等待框
     */
    private LoadingFragment loadingFragment;
    /**
     * 空页面
     */
    private PlaceholderConfig emptyView;

    /**
     * Lazy creation lets onCreate and any early callback share one presenter instance.
     */
    private SelectContactsPresenter getPresenter() {
        if (presenter == null) {
            presenter = new SelectContactsPresenterImpl(this);
        }
        return presenter;
    }

    /**
     * Reuses the host activity's own intent as the result data, adding the client id. The result
     * code is 3 when no toast is wanted, otherwise 1 for success and 2 for failure. Example:
     * showToast true and isSuccess false gives 2.
     */
    private void finishWithResult(long clientId, boolean showToast, boolean isSuccess) {
        Intent attachedIntent = getActivity() != null ? getActivity().getIntent() : null;
        if (attachedIntent == null) {
            attachedIntent = new Intent();
        }
        attachedIntent.putExtra("key_msg_client_id", clientId);
        getActivity().setResult(!showToast ? 3 : isSuccess ? 1 : 2, attachedIntent);
    }

    /**
     * While loading, pull-to-refresh is turned off and the load-more indicator is shown; both
     * revert when loading ends.
     */
    @Override
    public void setLoadingState(boolean isShow) {
        this.setRefreshEnabled(!isShow);
        this.setLoadingMore(isShow);
    }

    /**
     * Ends the refresh and the loading overlay. The empty view is set to state 2, apart from the 1
     * and 0 that onContactsLoaded chooses, and only when canUpdateEmptyView allows it.
     */
    @Override
    public void onLoadError() {
        this.onRefreshComplete();
        this.showLoading(false);
        if (this.canUpdateEmptyView(emptyView)) {
            emptyView.setState(2);
        }
    }

    /**
     * An empty or missing list sets the empty view to state 1, and a non-empty one to 0. The
     * adapter is replaced and fully redrawn either way.
     */
    @Override
    public void onContactsLoaded(List<ContactsItem> items) {
        this.showLoading(false);
        if (canUpdateEmptyView(emptyView)) {
            emptyView.setState(AppHelper.array().isEmpty(items) ? 1 : 0);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNetworkError() {
        ToastMaker.make("网络不可用，请检查网络设置", ToastStyle.ALERT).show();
    }

    /**
     * Reuses a loading fragment found under the tag "mLoadingFragment" before creating one, so a
     * fragment restored by the manager is not added a second time. The commit runs later, and
     * isAdded stays false until then, so the commitingAddEvent flag stops a second quick call from
     * adding it twice. commitAllowingStateLoss lets the change go through even after the state has
     * been saved.
     */
    @Override
    public void showLoading(boolean show) {
        if (show) {
            if (loadingFragment == null) {
                loadingFragment = (LoadingFragment) getChildFragmentManager().findFragmentByTag("mLoadingFragment");
                if (loadingFragment == null) {
                    loadingFragment = new LoadingFragment();
                }
            }
            if (!loadingFragment.isCommitingAddEvent() && !loadingFragment.isAdded()) {
                loadingFragment.commitingAddEvent();
                getChildFragmentManager().beginTransaction().add(IdRes.layout_ptr_width_swipe, loadingFragment, "mLoadingFragment").commitAllowingStateLoss();
            }
        } else if (loadingFragment != null && loadingFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(loadingFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void setBusyState(boolean busy) {
        this.setBusy(busy);
    }

    /**
     * The result is set before finish so the calling activity receives it.
     */
    @Override
    public void onResultAndFinish(long clientId, boolean showToast, boolean isSuccess) {
        finishWithResult(clientId, showToast, isSuccess);
        getActivity().finish();
    }

    @Override
    public Intent jump(Context context, RouteBus routeBus) {
        JumpingEntrancePublicActivity.Builder builder = new JumpingEntrancePublicActivity.Builder();
        builder.init(context, SelectContactsFragment.class);
        builder.setTitle("选择联系人");
        return builder.build();
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        getPresenter().onShow();
    }

    /**
     * Logs a page view tagged seller or buyer from the presenter's params, which is why the
     * presenter must exist before this trace.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter();
        ImTrace.trace("pageSelectContacts", "selectContactsShowPv",
                "userType", getPresenter().getParams().isImSeller() ? "seller" : "buyer");
    }

    /**
     * Pull-to-refresh is disabled because the presenter loads the list. The retry handler reloads
     * and sets the empty view back to state 0, but only when no cancel callback is pending and the
     * pull view exists. presenter.onCreate runs last, after the adapter and layout manager are in
     * place to receive results.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.getPullToRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
        this.emptyView = new PlaceholderConfig();
        this.emptyView.setEmptyText(AppHelper.app().getString(StringRes.no_message));
        this.emptyView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SelectContactsFragment.this.hasCancelCallback() && SelectContactsFragment.this.getPullToRefreshView() != null) {
                    getPresenter().reload();
                    emptyView.setState(0);
                }
            }
        });
        this.adapter = new SelectContactsAdapter();
        this.adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int viewType, Object item) {
                // Only the view type and position go to the presenter; it looks up the item
                // itself.
                getPresenter().onItemClick(viewType, position);
            }
        });
        this.getRecyclerView().setAdapter(this.adapter);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getPresenter().onCreate();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenter().onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause records result code 3 with client id 0 on the activity, replacing any result
        // set earlier.
        finishWithResult(0, false, false);
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        getPresenter().onHide();
    }

    @Override
    public void showShareConfirmDialog(ContactsItem item, ChatGoodsShareParams shareParams, String message, DialogCallback callback) {
        // The dialog is shown only for valid share params and a non-null contact; otherwise the
        // call is just logged. It is cancelable, has cancel and send buttons, uses the contact's
        // name as the title, and returns the button choice through the given callback.
        if (ChatGoodsShareParams.isValid(shareParams) && item != null) {
            DialogManager dialogManager = DialogManager.create();
            dialogManager.setType("IMDialogShareGoodsConfirm");
            DialogWindowStyle dialogWindowStyle = new DialogWindowStyle();
            dialogWindowStyle.setCancelable(true);
            dialogWindowStyle.setPosition(0);
            dialogManager.setWindowStyle(dialogWindowStyle);
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setButtonTexts(new String[]{"取消", "发送"});
            dialogBuilder.setTitle(DialogTextFormatter.formatTitle(item.getUserName()));
            dialogBuilder.setContent(DialogTextFormatter.formatContent(message));
            dialogManager.setParams(dialogBuilder);
            dialogManager.setCallback(callback);
            dialogManager.show(getFragmentManager());
            ImTrace.trace("pageSelectContacts", "confirmDialogShow");
        } else {
            Logger.log("showDialogShareConfirm params is invalid " + shareParams);
        }
    }
}
