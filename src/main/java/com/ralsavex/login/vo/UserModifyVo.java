package com.ralsavex.login.vo;

import androidx.annotation.Keep;

/**
 * The answer to a change of the user's data (ModifyUserRequest): the state of the update, null
 * when nothing was changed.
 */
@Keep
public class UserModifyVo {
    public String updateState;
}
