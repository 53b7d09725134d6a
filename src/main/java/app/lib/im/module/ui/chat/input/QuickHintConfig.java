package app.lib.im.module.ui.chat.input;

import com.ralsavex.storagelibrary.cache.ModuleCacheStaticConfigVo;

import java.util.Arrays;
import java.util.List;

import app.lib.im.module.R;
import lib.common.util.helper.AppHelper;

/**
 * The chat's quick phrases and questions: those of the cached static configuration, else the
 * app's own.
 */
public final class QuickHintConfig {
    private QuickHintConfig() {
    }

    public static List<String> getSellerHints(ModuleCacheStaticConfigVo configVo) {
        return pick(configVo == null ? null : configVo.sellerQuickHints, R.array.chat_quick_hints_seller);
    }

    public static List<String> getBuyerHints(ModuleCacheStaticConfigVo configVo) {
        return pick(configVo == null ? null : configVo.buyerQuickHints, R.array.chat_quick_hints_buyer);
    }

    public static List<String> getQuestions(ModuleCacheStaticConfigVo configVo) {
        return pick(configVo == null ? null : configVo.questions, R.array.chat_questions);
    }

    private static List<String> pick(List<String> configured, int defaults) {
        if (!AppHelper.listUtil().isEmpty(configured)) {
            return configured;
        }
        return Arrays.asList(AppHelper.appUtil().getContext().getResources().getStringArray(defaults));
    }
}
