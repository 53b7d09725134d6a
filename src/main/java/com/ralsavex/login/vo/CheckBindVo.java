package com.ralsavex.login.vo;

import androidx.annotation.Keep;

/**
 * Answer of the bind check: needBind "1" when the account has to bind WeChat before it logs in.
 */
@Keep
public class CheckBindVo {

    public String needBind;
}
