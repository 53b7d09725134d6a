package com.ralsavex.module.im.quickreply;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The quick-reply settings of a goods: the goods card, the subjects and whether custom answers
 * are limited ("1").
 */
@Keep
public class QuickReplyVo {
    private QuickReplyGoodsVo goodsInfo;
    private List<QuickReplySubjectVo> subject;
    private String isLimit;

    public QuickReplyGoodsVo getGoodsInfo() {
        return goodsInfo;
    }

    public List<QuickReplySubjectVo> getSubject() {
        return subject;
    }

    public String getIsLimit() {
        return isLimit;
    }
}
