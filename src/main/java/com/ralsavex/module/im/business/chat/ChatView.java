package com.ralsavex.module.im.business.chat;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.vo.ClickPokeMessageResp;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.ChatSpamPopupVo;
import com.ralsavex.module.im.vo.chat.GetUserWechatResponse;
import com.ralsavex.module.im.vo.chat.PrivatePhoneDialogVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.vo.UserPunishVo;

import java.util.List;

import app.lib.im.module.ui.chat.input.PermissionAbility;

/**
 * The chat page as its presenter and its input parts see it.
 */
public interface ChatView extends PermissionAbility.InputHost, PanelSwitcher.PanelListener {

    DialogCallback createPageCallback();

    boolean hasCancelCallback();

    boolean isPageVisible();

    boolean isAtBottom();

    boolean onBackPressedDispatch();

    void updateMessageList(List<ChatMsgBase> msgList, boolean scrollToBottom);

    void adjustListScroll(int scrollDelta);

    void setNewMessageButtonVisible(boolean isSendMsg);

    void setImOfflineVisible(boolean offline);

    void onGoodsInfoLoaded(ChatGoodsVo chatGoodsVo);

    void onUserLoaded(UserBaseVo userBaseVo);

    void setInputText(String text);

    void insertText(String text);

    void onInputFocusChanged(boolean isFocused);

    void setBusy(boolean busy);

    void markFinishOnBack();

    void finishPage();

    void openCaptchaPage();

    void previewMedia(List<ChatMsgBase> chatMsgList, long imgClientId, String chatUserIconUrl, boolean isOwnerSeller,
                      boolean needShowComplain, boolean isAutoPlay);

    void showPrivatePhoneDialog(PrivatePhoneDialogVo dialogVo);

    void showPokeDialog(ChatMsgBase chatMsg, ClickPokeMessageResp response);

    void showRiskTipDialog(ChatSpamPopupVo spamPopupVo);

    void showPunishDialog(UserPunishVo userPunishVo);

    void showBlockDialog();

    void showBlockedToast();

    void showWechatCardDialog(GetUserWechatResponse response, DialogCallback dialogCallback);

    void showConfirmDialog(String title, String content, String[] buttons, DialogCallback callback);

    void showVoiceCallConfirm(String businessCode);

    void showRealPersonVerifyDialog();

    void dismissDialog();
}
