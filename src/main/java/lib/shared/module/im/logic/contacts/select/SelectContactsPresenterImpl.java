package lib.shared.module.im.logic.contacts.select;

import android.os.Bundle;

import com.ralsavex.im.sdk.core.model.ConnectionModel;
import com.ralsavex.im.sdk.core.model.MessageModel;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.business.selectContacts.view.SelectContactsView;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.manager.DialogCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import core.lib.imsdk.client.db.MessageStore;
import core.lib.imsdk.client.db.status.SendStatusChecker;

/**
 * 选择联系人：列出本地会话中的用户，确认后把页面参数中的商品（及留言）发给所选的人，以商品消息的客户端id返回
 */
public class SelectContactsPresenterImpl implements SelectContactsPresenter, MessageStore.Listener {

    /**
     * 页面参数：分享的商品（ChatGoodsShareParams）与随商品发出的留言
     */
    public static final String KEY_SHARE_PARAMS = "shareParams";
    public static final String KEY_MESSAGE = "message";

    /** 商品消息的类型 */
    private static final int TYPE_GOODS = 6;

    private final SelectContactsView view;
    private ChatGoodsShareParams params;
    private List<ContactsItem> items = new ArrayList<>();

    public SelectContactsPresenterImpl(SelectContactsView view) {
        this.view = view;
    }

    @Override
    public ChatGoodsShareParams getParams() {
        if (params == null) {
            Bundle args = view.getArguments();
            params = args == null ? null : (ChatGoodsShareParams) args.getParcelable(KEY_SHARE_PARAMS);
            if (params == null) {
                params = new ChatGoodsShareParams();
            }
        }
        return params;
    }

    private String getMessage() {
        Bundle args = view.getArguments();
        return args == null ? null : args.getString(KEY_MESSAGE);
    }

    @Override
    public void onCreate() {
        view.showLoading(true);
        reload();
    }

    /**
     * 重新读取会话中的用户，置顶的在前、新的在前
     */
    @Override
    public void reload() {
        view.setLoadingState(true);
        List<ContactsItem> result = new ArrayList<>();
        for (ContactsVo vo : MessageStore.getInstance().queryContacts()) {
            ContactsItem item = ContactsItem.getInstance(vo);
            if (item != null && item.getType() == 1) {
                result.add(item);
            }
        }
        Collections.sort(result);
        items = result;
        view.setLoadingState(false);
        view.onContactsLoaded(new ArrayList<>(items));
    }

    @Override
    public void onShow() {
        MessageStore.getInstance().addListener(this);
    }

    @Override
    public void onHide() {
        MessageStore.getInstance().removeListener(this);
    }

    @Override
    public void onMessageChanged(MessageVo messageVo) {
        reload();
    }

    @Override
    public void onItemClick(int viewType, int position) {
        if (viewType != 1 || position < 0 || position >= items.size()) {
            return;
        }
        final ContactsItem item = items.get(position);
        view.showShareConfirmDialog(item, getParams(), getMessage(), new DialogCallback() {
            @Override
            public void callback(DialogResult result) {
                // the buttons side by side report 1001 (取消) and 1002 (发送)
                if (result != null && result.getPosition() == 1002) {
                    send(item);
                }
            }
        });
    }

    private void send(ContactsItem item) {
        if (!ConnectionModel.getInstance().isConnected()) {
            view.showNetworkError();
            return;
        }
        view.setBusyState(true);
        ChatGoodsShareParams share = getParams();
        MessageVo goods = new MessageVo();
        goods.setTargetUid(item.getUid());
        goods.setType(TYPE_GOODS);
        goods.setGoodsId(share.getInfoId());
        goods.setGoodsTitle(share.getInfoTitle());
        goods.setGoodsPic(share.getInfoPic());
        goods.setGoodsPrice(share.getInfoPrice());
        goods.setGoodsPriceCent(share.getInfoPrice_f());
        goods.setGoodsMetric(share.getMetric());
        MessageVo sent = MessageModel.getInstance().send(goods);
        String message = getMessage();
        if (message != null && !message.trim().isEmpty()) {
            MessageModel.getInstance().sendText(item.getUid(), message);
        }
        view.setBusyState(false);
        view.onResultAndFinish(sent.getClientId(), true, sent.getSendStatus() == null || sent.getSendStatus() != SendStatusChecker.FAILED);
    }

    @Override
    public void onDestroy() {
        MessageStore.getInstance().removeListener(this);
    }
}
