package com.ralsavex.module.im.business.chatSm;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.business.chat.PanelSwitcher;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.ChatSpamPopupVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.vo.UserPunishVo;

import java.util.List;

import app.lib.im.module.ui.chat.input.PermissionAbility;

/**
 * The sub-merchant chat page as its presenter drives it.
 */
public interface ChatSmView extends PermissionAbility.InputHost, PanelSwitcher.PanelListener {

    boolean isScrollToBottom();

    boolean onBackPressedDispatch();

    void updateMessageList(List<ChatMsgBase> listMsg, boolean addToTail);

    /** @param enable how many older messages were put in front */
    void onHistoryLoaded(int enable);

    void showImOfflineBar(boolean show);

    void onGoodsInfoLoaded(ChatGoodsVo vo);

    void updateUserInfo(UserBaseVo user);

    void appendReplyText(String data);

    void setBusy(boolean onBusyState);

    void showSlideCaptcha();

    void showMediaPreview(List<ChatMsgBase> msgList, long sessionId, String from, boolean isOriginAllowed,
                          boolean moreAble, boolean mute);

    void showRiskTipDialog(ChatSpamPopupVo vo);

    void showPunishDialog(UserPunishVo vo);

    void showBlockPrompt();

    void showBlockedToast();

    void showTwoButtonDialog(String title, String content, String[] buttons, DialogCallback callback);

    void showVoiceCallDialog(String businessCode);

    void showRealPersonVerifyDialog();

    void setNewMessageHintVisible(boolean newMessageHintVisible);
}
