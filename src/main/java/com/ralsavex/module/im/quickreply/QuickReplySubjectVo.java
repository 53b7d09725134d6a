package com.ralsavex.module.im.quickreply;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * One quick-reply subject: the question (tips), the answers offered for it with their default and
 * custom texts (aligned by index), and the answer the seller selected.
 */
@Keep
public class QuickReplySubjectVo {
    private String tips;
    private List<String> answers;
    private List<String> defaultAnswers;
    private List<String> customAnswers;
    private String selectAnswer;
    private transient List<AutoReplyDiyAnswerItemVo> diyAnswerItemVos;

    public String getTips() {
        return tips;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public List<String> getDefaultAnswers() {
        return defaultAnswers;
    }

    public List<String> getCustomAnswers() {
        return customAnswers;
    }

    public String getSelectAnswer() {
        return selectAnswer;
    }

    public void setSelectAnswer(String selectAnswer) {
        this.selectAnswer = selectAnswer;
    }

    public List<AutoReplyDiyAnswerItemVo> getDiyAnswerItemVos() {
        if (diyAnswerItemVos == null) {
            diyAnswerItemVos = new ArrayList<>();
        }
        return diyAnswerItemVos;
    }
}
