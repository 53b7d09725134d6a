/*
 * Read-only holder for an item's basic info and its user's nickname; there are no setters, so
 * values are filled from outside. @Keep stops code shrinking from removing or renaming the class
 * and its members.
 */
package com.ralsavex.module.im.rtc.vo;

import androidx.annotation.Keep;

@Keep
public class BasicInfoVo {

    private Info info;
    private User user;

    public Info getInfo() {
        return info;
    }

    public User getUser() {
        return user;
    }

    @Keep
    public static class Info {
        private String infoId;
        private String picUrl;
        private String priceFen;
        private String title;

        public String getInfoId() {
            return infoId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPriceFen() {
            return priceFen;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class User {
        private String nickName;

        /**
         * Returns the nickName field.
         */
        public String getName() {
            return nickName;
        }
    }
}
