/*
 * Presents a voice message item over the base chat message. Status text and status type are read
 * live from the underlying MessageVo, with the receiver-side or sender-side text chosen by the
 * message's direction. The one local flag is stored in the MessageVo's poke-title field as "1" or
 * "0", so it survives a round trip through generate() and the constructor.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;

import lib.common.im.module.StringRes;
import lib.common.util.helper.AppHelper;

/**
 * 语音消息的显示vo
 */
@Keep
public class ChatMsgVoice extends ChatMsgBase {

    /**
     * Read back from pokeTitle, where it is true only when that field is exactly "1".
     */
    private boolean isFirstNoPermission = false;

    public ChatMsgVoice(MessageVo msgVo) {
        super(msgVo);
        if (msgVo != null) {
            setFirstNoPermission("1".equals(msgVo.getPokeTitle()));
        }
    }

    /**
     * Casts only when the type code is 9. Null or any other type gives null.
     */
    @Nullable
    public static ChatMsgVoice check(ChatMsgBase msg) {
        if(msg != null && msg.getType() == 9){
            return (ChatMsgVoice)msg;
        }
        return null;
    }

    /**
     * Fills the voice prefix resource with the status text, which may be empty.
     */
    @Override
    public String getTextContentFormatted() {
        return AppHelper.resUtil().formatString(StringRes.voice_msg_prefix,getStatusText());
    }

    public String getVoiceExtend() {
        return getMessageVo() != null ? getMessageVo().getVoiceExtend() : "";
    }

    /**
     * Received messages use the to-status text and sent ones the from-status text. A missing
     * MessageVo or a null text gives "".
     */
    public String getStatusText() {
        String text = null;
        if(getMessageVo() != null){
            if(isReceived()){
                text = getMessageVo().getVoiceToStatusText();
            }else{
                text = getMessageVo().getVoiceFromStatusText();
            }
        }
        return text == null ? "" : text;
    }

    /**
     * The voice fields are copied from the wrapped MessageVo, not kept on this object. Without a
     * MessageVo, the base result is returned and the flag is not written.
     */
    @Override
    public MessageVo generate() {
        MessageVo msgVo = super.generate();
        if (getMessageVo() != null) {
            msgVo.setVoiceFromStatusText(getMessageVo().getVoiceFromStatusText());
            msgVo.setVoiceToStatusText(getMessageVo().getVoiceToStatusText());
            msgVo.setVoiceStatusType(getMessageVo().getVoiceStatusType());
            msgVo.setVoiceExtend(getMessageVo().getVoiceExtend());
            msgVo.setPokeTitle(isFirstNoPermission ? "1" : "0");
        }
        return msgVo;
    }

    /**
     * Parses the stored status-type string with 0 as the fallback passed to the parser. 0 is also
     * returned when there is no MessageVo.
     */
    public int getStatusType() {
        return getMessageVo() != null ?
                AppHelper.parseUtil().parseInt(getMessageVo().getVoiceStatusType(),0)
                :
                0;
    }

    public boolean isFirstNoPermission() {
        return isFirstNoPermission;
    }

    public void setFirstNoPermission(boolean firstNoPermission) {
        isFirstNoPermission = firstNoPermission;
    }
}
