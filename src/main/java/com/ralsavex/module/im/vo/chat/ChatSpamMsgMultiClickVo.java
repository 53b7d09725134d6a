package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 可多次点击的风险提示：标题、提示文案、隐藏文本及点击项
 */
@Keep
public class ChatSpamMsgMultiClickVo {
    private String title;
    private String tip;
    private String zzHiddenText;
    private List<ClickItem> click;

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getZzHiddenText() {
        return zzHiddenText;
    }

    public List<ClickItem> getClick() {
        return click;
    }

    @Keep
    public static class ClickItem {
        /** 点击类型，如"showHidden" */
        private String type;
        private boolean clicked;

        public String getType() {
            return type;
        }

        public boolean isClicked() {
            return clicked;
        }
    }
}
