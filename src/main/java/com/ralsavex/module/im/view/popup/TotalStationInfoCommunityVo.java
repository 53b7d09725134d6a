/*
 * Community popup payload: it adds to TotalStationInfo a response with title and content texts, an
 * image URL, a jump URL and a business code.
 */
package com.ralsavex.module.im.view.popup;

import androidx.annotation.Keep;

/**
 * 社区弹窗 entity
 */
public class TotalStationInfoCommunityVo extends TotalStationInfo {

    public Response response;

    @Keep
    public static class Response {
        public Text title;

        public Text content;

        public String imageUrl;

        public String jumpUrl;

        public String businessCode;

        @Keep
        public static class Text {
            public String text;

            private String boldText;

            public boolean isBoldText() {
                // True only for the exact string "1"; null and any other value give false.
                return "1".equals(boldText);
            }
        }

    }
}
