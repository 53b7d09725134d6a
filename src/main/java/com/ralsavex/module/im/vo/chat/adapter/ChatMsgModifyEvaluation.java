/*
 * Wraps a modify-evaluation message whose details arrive as JSON in the MessageVo extend field.
 * That JSON is parsed once, in the constructor, into ModifyEvaluation. getTextContentFormatted
 * shows the parsed sellerText, and getModifyEvaluation exposes the whole object.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;

import lib.common.util.helper.AppHelper;

/**
 * 修改评价消息
 */
public class ChatMsgModifyEvaluation extends ChatMsgBase {

    private ModifyEvaluation modifyEvaluation;

    /**
     * This constructor is package-private, so instances are built from within this package.
     * modifyEvaluation stays null for a null msgVo or when the parser yields null.
     */
    ChatMsgModifyEvaluation(MessageVo msgVo) {
        super(msgVo);
        if (msgVo != null) {
            modifyEvaluation = AppHelper.getJsonParser().fromJson(msgVo.getExtend(),
                    ModifyEvaluation.class);
        }
    }

    @Nullable
    public ModifyEvaluation getModifyEvaluation() {
        return modifyEvaluation;
    }

    @Override
    public String getTextContentFormatted() {
        // Falls back to an empty string when there is no parsed evaluation.
        return modifyEvaluation != null ? modifyEvaluation.sellerText : "";
    }

    @Override
    public int getType() {
        return 12;
    }

    @Keep
    public static class ModifyEvaluation {
        public String sellerText;
        public String modifyPrompt;
        public String jumpUrl;
        public String buyerName;
        public String evaluationText;
        public String evaluationTitle;
        public String evaluationTime;
        public String buyerIcon;
    }
}
