/*
 * Makes sure the slide-captcha container has a url before the ColorEggContainerFragment superclass
 * is created. It checks the fragment arguments first, then the host intent's url extra, and if
 * neither holds a non-empty value it writes a default captcha address into the intent. After
 * super.onCreate it sets result code 3 on the host activity. Each check goes through PatchProxy
 * under its own method index, so an installed patch can supply that answer instead.
 */
package com.ralsavex.hunter.login.captchcode;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.zzrouter.annotation.RouteParam;

import lib.kit.login.core.util.StringChecks;
import app.info.locator.CaptchaUrlChecker;
import app.info.locator.ServiceLocator;

@RouteParam(
        checkSuper = true
)
public class SlideCaptchaContainerFragment extends ColorEggContainerFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean shouldModifyIntent;
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1686, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // falls back to the default captcha page when neither the arguments nor the intent carry a url
        PatchProxyResult hasUrlResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1688, new Class[0], Boolean.TYPE);
        // Index 1688 covers the whole has-url test. A patched result of true means a url exists,
        // so no fallback is written.
        if (hasUrlResult.isSupported) {
            shouldModifyIntent = !(Boolean) hasUrlResult.result;
        } else {
            boolean isArgumentsValid = false;
            PatchProxyResult argumentsResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1689, new Class[0], Boolean.TYPE);
            if (!argumentsResult.isSupported) {
                final Bundle args = getArguments();
                if (args == null) {
                    isArgumentsValid = false;
                } else {
                    String url = args.getString("url", null);
                    // For example, arguments with url "" make isEmpty true, so isArgumentsValid
                    // becomes false and the intent is checked next.
                    isArgumentsValid = !((CaptchaUrlChecker) ServiceLocator.stringUtil).isEmpty(url);
                }
            } else {
                isArgumentsValid = (Boolean) argumentsResult.result;
            }
            if (!isArgumentsValid) {
                PatchProxyResult intentResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1690, new Class[0], Boolean.TYPE);
                if (!intentResult.isSupported) {
                    final Activity activity = getActivity();
                    if (activity == null) {
                        // A detached fragment counts as having no url, but the write step below
                        // also skips when the activity is null, so nothing is stored in that case.
                        isArgumentsValid = false;
                    } else {
                        String url = activity.getIntent().getStringExtra("url");
                        isArgumentsValid = !((CaptchaUrlChecker) ServiceLocator.stringUtil).isEmpty(url);
                    }
                } else {
                    isArgumentsValid = (Boolean) intentResult.result;
                }
                shouldModifyIntent = !isArgumentsValid;
            } else {
                shouldModifyIntent = false;
            }
        }

        if (shouldModifyIntent) {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1687, new Class[0], Void.TYPE).isSupported) {
                Activity activity = getActivity();
                if (activity != null) {
                    String url = StringChecks.isEmpty("") ? "https://m.shop.example/mobile/apppages/captcha/index.html" : "";
                    // The extra is written into the activity's intent before super.onCreate runs,
                    // so anything reading the intent's url during that call sees it.
                    activity.getIntent().putExtra("url", url);
                }
            }

        }

        super.onCreate(savedInstanceState);
        final Activity activity = getActivity();
        if (activity != null) {
            // Result code 3 is set on every create with an attached activity, whether or not a
            // fallback url was written.
            activity.setResult(3);
        }
    }
}
