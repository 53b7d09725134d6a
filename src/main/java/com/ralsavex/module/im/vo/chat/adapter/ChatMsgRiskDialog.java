/*
 * Carries a risk dialog message built locally from a ChatSpamDialogVo. The user id and target uid
 * both take the target uid, and the message is marked as sent.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.vo.chat.ChatSpamDialogVo;

@Keep
public class ChatMsgRiskDialog extends ChatMsgBase {
    private ChatSpamDialogVo spamDialogVo;

    /**
     * A message built from a MessageVo has no dialog data, so getSpamDialogVo returns null.
     */
    private ChatMsgRiskDialog(MessageVo msgVo) {
        super(msgVo);
    }

    public ChatMsgRiskDialog(long clientId, long targetUid, long time, ChatSpamDialogVo spamDialogVo) {
        setClientId(clientId);
        setUserId(targetUid);
        setTargetUid(targetUid);
        setTime(time);
        setReceived(false);

        this.spamDialogVo = spamDialogVo;
    }

    public ChatSpamDialogVo getSpamDialogVo() {
        return spamDialogVo;
    }

    @Override
    public int getType() {
        return 1009;
    }
}
