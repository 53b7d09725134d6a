/*
 * Carries the result of an identity check as two optional parts. The failure part holds only a
 * cause string. The success part holds login user info. Nothing here stops both parts from being
 * set or both from being null.
 */
package com.ralsavex.login.vo;

import androidx.annotation.Keep;

/**
 * 实名认证
 * <p/>
 */
@Keep
public class IdentityVerifyVo {

    /**
     * Stays null until setFailedAction is called, so callers must null-check it before reading the
     * cause.
     */
    private FailedAction failedAction;
    private SuccessAction successAction;

    public FailedAction getFailedAction() {
        return failedAction;
    }

    public SuccessAction getSuccessAction() {
        return successAction;
    }

    public void setFailedAction(FailedAction failedAction) {
        this.failedAction = failedAction;
    }

    public void setSuccessAction(SuccessAction successAction) {
        this.successAction = successAction;
    }

    @Keep
    public static class FailedAction {

        private String failCause;

        public String getFailCause() {
            return failCause;
        }

        public void setFailCause(String failCause) {
            this.failCause = failCause;
        }
    }

    @Keep
    public static class SuccessAction {

        /**
         * Uses the captcha login result's UserInfoBean, so this success path yields the same uid,
         * ppu, headImg, gender, nickName and mobile fields.
         */
        private VerifyCaptchaLoginResultVo.UserInfoBean loginInfos;

        public VerifyCaptchaLoginResultVo.UserInfoBean getLoginInfos() {
            return loginInfos;
        }

        public void setLoginInfos(VerifyCaptchaLoginResultVo.UserInfoBean loginInfos) {
            this.loginInfos = loginInfos;
        }
    }
}
