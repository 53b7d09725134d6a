package com.ralsavex.module.im.quickreply;

import androidx.annotation.Keep;

/**
 * Answer to saving the quick replies; a non-empty message means the save was refused with it.
 */
@Keep
public class SetQuickHintReplyVo {
    private String message;

    public String getMessage() {
        return message;
    }
}
