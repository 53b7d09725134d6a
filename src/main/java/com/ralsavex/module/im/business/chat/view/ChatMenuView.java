package com.ralsavex.module.im.business.chat.view;

import android.view.View;

import com.ralsavex.module.im.vo.chat.ButtonSettingsVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;

import app.lib.im.module.R;

/**
 * The chat menu over the input: the contact card entry, shown while the goods' button settings
 * give the card a status; the page closes the menu when the keyboard or a panel opens.
 */
public class ChatMenuView {

    /**
     * Hears the menu's entries.
     */
    public interface Callback {
        void onContactCardClick(String status);
    }

    private final View menuView;
    private String contactCardStatus;

    public ChatMenuView(View rootView, final Callback callback) {
        menuView = rootView.findViewById(R.id.layout_chat_menu);
        rootView.findViewById(R.id.tv_menu_contact_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onContactCardClick(contactCardStatus);
            }
        });
    }

    public void bindGoods(ChatGoodsVo goods) {
        ButtonSettingsVo settings = goods == null ? null : goods.getButtonSettings();
        contactCardStatus = settings == null || settings.getContactCard() == null
                ? null : settings.getContactCard().getStatus();
        setMenuState(contactCardStatus == null, null);
    }

    public boolean isMenuShowing() {
        return menuView.getVisibility() == View.VISIBLE;
    }

    /**
     * @param close whether to close the menu (it opens only with an entry to show)
     * @param type  what closed it ("3": keyboard or panel)
     */
    public void setMenuState(boolean close, String type) {
        menuView.setVisibility(!close && contactCardStatus != null ? View.VISIBLE : View.GONE);
    }
}
