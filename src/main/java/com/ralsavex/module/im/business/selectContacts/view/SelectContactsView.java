package com.ralsavex.module.im.business.selectContacts.view;

import android.os.Bundle;

import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.uilib.dialog.manager.DialogCallback;

import java.util.List;

/**
 * 选择联系人页：SelectContactsPresenter 通过它更新界面并返回结果
 */
public interface SelectContactsView {

    /**
     * 页面参数（分享的商品等）
     */
    Bundle getArguments();

    void setLoadingState(boolean isShow);

    void onLoadError();

    void onContactsLoaded(List<ContactsItem> items);

    void showNetworkError();

    void showLoading(boolean show);

    void setBusyState(boolean busy);

    /**
     * 返回所选联系人收到的消息的客户端id并关闭页面
     */
    void onResultAndFinish(long clientId, boolean showToast, boolean isSuccess);

    void showShareConfirmDialog(ContactsItem item, ChatGoodsShareParams shareParams, String message, DialogCallback callback);
}
