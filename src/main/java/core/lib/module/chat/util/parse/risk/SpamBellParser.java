package core.lib.module.chat.util.parse.risk;

import com.google.gson.Gson;
import com.ralsavex.module.im.vo.chat.ChatSpamBellVo;

/**
 * 解析消息上的风险提示json
 */
public final class SpamBellParser {
    private static final Gson GSON = new Gson();

    private SpamBellParser() {
    }

    /**
     * 空串或格式错误返回null
     */
    public static ChatSpamBellVo parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, ChatSpamBellVo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
