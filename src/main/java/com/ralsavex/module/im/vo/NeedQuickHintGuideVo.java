package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

import java.util.List;

/**
 *  IM 跟进情况
 */
@Keep
public class NeedQuickHintGuideVo {

    /**'0'：不需要弹窗，'1'：需要弹窗提示询问详情*/
    private String needGuide;

    /**A1卖家悬赏倒计时中， A2卖家悬赏中但不在倒计时里, A3买家悬赏成功，
     *    A4卖家悬赏成功,  B卖家12小时内3次无回复  C卖家12小时内超过3次无回复*/
    private List<String> answers;

    private List<String> answerReplys;

    /**用户选择结果： 'A1'：'没结果是预期内', 'A2':'不满期望在等等看', “A3”：'买家已购买', 'A4':'买家还在悬赏', "B"：'超时未回复'， “C”: '多次未回复’ */
    private String selectAnswerReply;

    public List<String> getAnswerReplys() {
        return answerReplys;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public String getNeedGuide() {
        return needGuide;
    }

    public String getSelectAnswerReply() {
        return selectAnswerReply;
    }
}
