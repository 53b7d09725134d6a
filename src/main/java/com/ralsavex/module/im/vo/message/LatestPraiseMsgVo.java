/*
 * Holds the latest praise message: sender uid, user name, template content and timestamp.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

import lib.common.util.helper.AppHelper;

@Keep
public class LatestPraiseMsgVo {
    private String uid;

    private String userName;

    private String templetContent;

    private long timestamp;

    public String getTempletContent() {
        return templetContent;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isEmpty() {
        // Empty when the timestamp is not positive, or when the string helper finds uid or
        // template content empty; the user name is not checked.
        return timestamp <= 0 || AppHelper.strings().isEmpty(uid, false) || AppHelper.strings().isEmpty(templetContent, false);
    }
}
