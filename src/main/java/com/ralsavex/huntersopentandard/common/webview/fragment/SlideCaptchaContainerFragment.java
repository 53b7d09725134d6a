/*
 * Opens a slide-captcha page in the coloured loading container and supplies its URL when none was
 * given. Before super.onCreate, it checks the fragment arguments and the activity intent for a
 * "url" value. If neither has one, it writes the configured captcha URL, or a fixed default, into
 * the intent and calls CoreUtils.APP.refresh(). After the parent's setup, it presets activity
 * result 3.
 */
package com.ralsavex.huntersopentandard.common.webview.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.ralsavex.huntersopentandard.common.util.AppConfigManager;
import com.ralsavex.zzrouter.annotation.RouteParam;

import lib.core.util.base.export.CoreUtils;

/**
 * 滑动验证码页面
 */
@RouteParam(checkSuper = true)
public class SlideCaptchaContainerFragment extends ColorEggContainerFragment {

    /**
     * 参数或intent中是否已有url
     */
    private boolean needsCaptcha() {
        // Arguments are checked first; the intent is read only when the arguments have no URL.
        return hasArgumentsUrl() || hasIntentUrl();
    }

    private boolean hasIntentUrl() {
        final Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        String url = activity.getIntent().getStringExtra("url");
        return !CoreUtils.STRING.isEmpty(url);
    }

    private boolean hasArgumentsUrl() {
        final Bundle arguments = getArguments();
        if (arguments == null) {
            return false;
        }
        final String url = arguments.getString("url", null);
        return !CoreUtils.STRING.isEmpty(url);
    }

    /**
     * 存放参数到activity
     */
    private void putCaptchaUrlIntent() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        String url = AppConfigManager.getInstance().getConfig().getSlideCaptchaUrl();
        // If the configured URL is empty by CoreUtils.STRING.isEmpty(url, true), a fixed default
        // address is used.
        url = CoreUtils.STRING.isEmpty(url, true)
                ? "https://m.shop.example/apppages/captcha/index.html"
                : url;

        activity.getIntent().putExtra("url", url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 没有url参数的验证码，使用内部url
        if (!needsCaptcha()) {
            // Runs before super.onCreate, where the parent finishes the activity if the view model
            // reports no URL.
            putCaptchaUrlIntent();
            CoreUtils.APP.refresh();
        }
        super.onCreate(savedInstanceState);
        // 预置返回值
        final Activity activity = getActivity();
        if (activity != null) {
            // Result 3 is set before any page interaction, so the activity returns 3 unless
            // something sets another result later.
            activity.setResult(3);
        }
    }

}
