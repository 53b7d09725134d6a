package com.ralsavex.login.vo;

import androidx.annotation.Keep;

/**
 * 封号提示信息
 */
@Keep
public class CheckUserPunishVo {
    private boolean interdicted;

    public boolean isInterdicted() {
        return interdicted;
    }
}
