/*
 * Plain data holder for a static configuration value, a slide captcha URL, with one getter and one
 * setter.
 */
package com.ralsavex.huntersopentandard.common.vo;

import androidx.annotation.Keep;

/**
 * Description: 静态配置数据
 */
@Keep
public class StaticConfigVo {

    private String slideCaptchaUrl;

    public String getSlideCaptchaUrl() {
        return slideCaptchaUrl;
    }

    public void setSlideCaptchaUrl(String slideCaptchaUrl) {
        this.slideCaptchaUrl = slideCaptchaUrl;
    }
}
