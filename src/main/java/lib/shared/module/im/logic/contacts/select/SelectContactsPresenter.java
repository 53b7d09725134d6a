package lib.shared.module.im.logic.contacts.select;

import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;

/**
 * 选择联系人页的业务：列出会话中的联系人，把商品分享给所选的一位
 */
public interface SelectContactsPresenter {

    ChatGoodsShareParams getParams();

    void onCreate();

    void onShow();

    void onHide();

    void reload();

    void onItemClick(int viewType, int position);

    void onDestroy();
}
