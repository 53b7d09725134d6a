package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;

import java.util.List;

/**
 * 风险提示消息：提示段落列表
 */
@Keep
public class ChatSpamMsgVo {
    private List<ChatInfoRiskTipVo> sections;

    public List<ChatInfoRiskTipVo> getSections() {
        return sections;
    }
}
