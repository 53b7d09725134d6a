package com.ralsavex.login.vo;

import androidx.annotation.Keep;

import com.ralsavex.uilib.vo.UserPunishVo;

/**
 * 发送验证码的vo
 */
@Keep
public class SendCaptchaResultVo {
    // 获得的验证码唯一id
    public String validationCodeId;
    // 弹窗code，若无弹窗则返回空
    public String alertCode;
    // 拼接alertCode：验证码展示、禁言弹窗信息
    public UserPunishVo alertWinInfo;
}
