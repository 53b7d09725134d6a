/*
 * Public user and prompt fields filled directly from a response, plus a verification check.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

/**
 * 获取用户信息实体
 *
 */
@Keep
public class GetButtonclickVo {
    public String mobile;
    public String portrait;
    public String nickname;
    public String summary;
    public String tip;
    public String btnCallDesc;
    public String btnCancelDesc;
    public String expire;

    public String isVerify = "0";

    /**
     * Only the string "1" counts as verified. The default "0", null or any other value gives
     * false.
     */
    public boolean isVerify() {
        return "1".equals(isVerify);
    }
}
