/*
 * Text message that can show a replacement text from the spam bell in place of its original text.
 * The constructor keeps the original text. For a received message with an unclicked showHidden
 * click item, it swaps in the hidden text. showOriginalText switches the displayed text, and
 * generate records the hidden state.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.vo.chat.ChatSpamMsgMultiClickVo;

import lib.common.util.helper.AppHelper;

// 文本消息
@Keep
public class ChatMsgText extends ChatMsgBase {
    private String mOriginalText;
    private String mHiddenText;

    public ChatMsgText(MessageVo msgVo) {
        super(msgVo);
        mOriginalText = getTextContent();

        if (isReceived() && getSpamBellVo() != null && getSpamBellVo().getSpamMsgMultiClick() != null) {
            // Each matching item repeats the same assignment, so one match is enough to swap the
            // text.
            for (ChatSpamMsgMultiClickVo.ClickItem clickItem : getSpamBellVo().getSpamMsgMultiClick().getClick()) {
                if ("showHidden".equals(clickItem.getType()) && !clickItem.isClicked()) {
                    mHiddenText = getSpamBellVo().getSpamMsgMultiClick().getZzHiddenText();
                    showOriginalText(false);
                }
            }
        }
    }

    @Nullable
    public static ChatMsgText check(ChatMsgBase base) {
        if (base == null || base.getType() != 1) {
            return null;
        }
        return (ChatMsgText) base;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public MessageVo generate() {
        MessageVo msgVo = super.generate();
        // 借用imgUrl字段记录showHidden标记
        if (AppHelper.getStringUtils().isNotEmpty(mHiddenText, false)) {
            msgVo.setImgUrl("showHidden");
        }
        return msgVo;
    }

    public String getOriginalText() {
        return mOriginalText;
    }

    /**
     * Returns true exactly when no hidden text is held. Revealing the original through
     * showOriginalText(true) does not clear mHiddenText, so this still returns false afterwards.
     */
    public boolean isHiddenTextDisplayed() {
        return !AppHelper.getStringUtils().isNotEmpty(mHiddenText, false);
    }

    /**
     * With false and no hidden text, this falls back to the original text.
     */
    public void showOriginalText(boolean displayHidden) {
        if (displayHidden) {
            setTextContent(mOriginalText);
        } else if (AppHelper.getStringUtils().isNotEmpty(mHiddenText, false)) {
            setTextContent(mHiddenText);
        } else {
            setTextContent(mOriginalText);
        }
    }
}
