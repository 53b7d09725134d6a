/*
 * Router target for the slide captcha page; it hosts a new SlideCaptchaContainerFragment under a
 * fixed tag, which a recreated activity uses to find and reuse it.
 */
package com.ralsavex.huntersopentandard.common.webview.activity;

import com.ralsavex.huntersopentandard.common.webview.fragment.SlideCaptchaContainerFragment;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * Description: 滑动验证码弹窗
 */
@Route(action = "jump", pageType = "slideCaptcha", tradeLine = "core")
public class SlideCaptchaContainerActivity extends SimpleWebContainerActivity<SlideCaptchaContainerFragment> {
    @Override
    protected SlideCaptchaContainerFragment createFragment() {
        return new SlideCaptchaContainerFragment();
    }

    @Override
    protected String getFragmentTag() {
        return "SlideCaptchaContainerFragment";
    }
}
