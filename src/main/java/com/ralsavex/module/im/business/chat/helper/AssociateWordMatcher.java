package com.ralsavex.module.im.business.chat.helper;

import android.text.TextUtils;

import com.ralsavex.storagelibrary.cache.ModuleCacheStaticConfigVo;
import com.ralsavex.storagelibrary.cache.StaticConfigDataUtils;

import java.util.ArrayList;
import java.util.List;

import app.lib.im.module.ui.chat.input.QuickHintConfig;

/**
 * The buyer's questions that hold what was typed (at most three), for the suggestion row.
 */
public final class AssociateWordMatcher {
    private static final int MAX = 3;

    private AssociateWordMatcher() {
    }

    public static List<String> match(String text) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return result;
        }
        ModuleCacheStaticConfigVo configVo = StaticConfigDataUtils.getInstance().getStaticConfigVo();
        for (String question : QuickHintConfig.getQuestions(configVo)) {
            if (question.contains(text.trim())) {
                result.add(question);
                if (result.size() == MAX) {
                    break;
                }
            }
        }
        return result;
    }
}
