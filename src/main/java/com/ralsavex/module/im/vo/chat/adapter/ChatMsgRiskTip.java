/*
 * Carries a risk tip whose bell JSON is kept raw and also parsed through SpamBellParser into the
 * first section's ChatInfoRiskTipVo. A tip can come from a stored MessageVo, from a ready
 * ChatInfoRiskTipVo, or from raw bell JSON. generate stores the raw JSON back into the extend
 * field. The span cache fields let callers keep a built Spannable under a key of their choosing;
 * the key is -1 until one is set.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import android.text.Spannable;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.vo.chat.ChatSpamBellVo;
import com.ralsavex.module.im.vo.chat.ChatSpamMsgVo;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;

import core.lib.module.chat.util.parse.risk.SpamBellParser;
import core.lib.imsdk.client.db.id.ClientIdGenerator;
import lib.common.util.helper.AppHelper;

/**
 * 风险提示消息
 */
@Keep
public class ChatMsgRiskTip extends ChatMsgBase {
    private String bellJson;
    private ChatInfoRiskTipVo mRiskTipVo;

    private Spannable mSpanCache;
    private int mSpanCacheKey = -1;

    public ChatMsgRiskTip(MessageVo msgVo) {
        super(msgVo);
        if (msgVo != null) {
            setBellJson(msgVo.getExtend());
        }
    }

    /**
     * The tip object is used as given and bellJson stays null, so generate writes a null extend.
     */
    public ChatMsgRiskTip(long clientId, long targetUid, boolean systemUser, ChatInfoRiskTipVo riskTipVo) {
        setClientId(clientId);
        setUserId(targetUid);
        setTargetUid(targetUid);
        setReceived(systemUser);
        mRiskTipVo = riskTipVo;
    }

    /**
     * The clientId argument becomes the user id. The message's own client id is a fresh one from
     * ClientIdGenerator, and its time is the current clock.
     */
    public ChatMsgRiskTip(long clientId, String bellJson) {
        setClientId(ClientIdGenerator.nextId());
        setUserId(clientId);
        setReceived(false);
        setTime(System.currentTimeMillis());
        setBellJson(bellJson);
    }

    @Override
    public int getType() {
        return 1003;
    }

    @Override
    public MessageVo generate() {
        MessageVo msgVo = super.generate();
        if (msgVo != null) {
            msgVo.setExtend(getBellJson());
        }
        return msgVo;
    }

    public String getBellJson() {
        return bellJson;
    }

    public ChatInfoRiskTipVo getRiskTipVo() {
        return mRiskTipVo;
    }

    public Spannable getSpanCache() {
        return mSpanCache;
    }

    public int getSpanCacheKey() {
        return mSpanCacheKey;
    }

    public void setBellJson(String bellJson) {
        this.bellJson = bellJson;
        // Storing the raw value before parsing keeps the JSON even when parsing fails.
        updateRiskTipVo(bellJson);
    }

    private void updateRiskTipVo(String bellJson) {
        // Replaces mRiskTipVo only when the JSON parses to a bell with a non-empty section list;
        // otherwise the previous tip is kept. Only the first section is used, so a bell with three
        // sections yields just the first.
        ChatSpamBellVo chatSpamBellVo = SpamBellParser.parse(bellJson);
        if (chatSpamBellVo == null) {
            return;
        }
        ChatSpamMsgVo spamMsgVO = chatSpamBellVo.getSpamMsg();
        if (spamMsgVO == null || AppHelper.getCollectionUtils().isEmpty(spamMsgVO.getSections())) {
            return;
        }
        mRiskTipVo = spamMsgVO.getSections().get(0);
    }

    public void setSpanCache(Spannable spanCache) {
        mSpanCache = spanCache;
    }

    public void setSpanCacheKey(int spanCacheKey) {
        mSpanCacheKey = spanCacheKey;
    }
}
