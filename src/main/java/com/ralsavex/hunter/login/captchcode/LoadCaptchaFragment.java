/*
 * Shows a captcha page inside a WebView. onCreateView inflates the slide-captcha layout and turns
 * on JavaScript, then getViewFromIntent reads the url extra from the host activity's intent and
 * loads it through the NBS web-load wrapper so the request is tracked. A missing extras bundle, a
 * missing key or a url the checker calls blank leaves the WebView empty. The remaining overrides
 * only bracket the lifecycle with NBS fragment-session calls.
 */
package com.ralsavex.hunter.login.captchcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.ralsavex.base.page.BaseFragment;

import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginLayoutRes;
import app.info.locator.CaptchaUrlChecker;
import app.info.locator.ServiceLocator;

@NBSInstrumented
public class LoadCaptchaFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The inflated layout, returned from onCreateView and used to look up the WebView.
     */
    public View rootView;
    //上个页面传过来的验证Url
    public String url;
    /**
     * Bound in onCreateView before getViewFromIntent is called, which loads into it.
     */
    public WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ralsavex.hunter.login.captchcode.LoadCaptchaFragment", container);
        // A patch for index 1681 supplies the whole view, and the end hook is still called so the
        // timing session for this method closes.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1681, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.hunter.login.captchcode.LoadCaptchaFragment");
            return patchedView;
        }
        rootView = inflater.inflate(LoginLayoutRes.fragment_slidecaptcha, container, false);

        webView = rootView.findViewById(LoginIdRes.fragment_container);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled before getViewFromIntent runs, so the page it loads starts with
        // scripts allowed.
        webSettings.setJavaScriptEnabled(true);

        getViewFromIntent();

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.hunter.login.captchcode.LoadCaptchaFragment");
        return rootView;
    }

    /**
     * Takes the url from the activity's intent, not from the fragment arguments, so the fragment
     * must be attached when this runs. It is only called after webView has been bound.
     */
    private void getViewFromIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle mBundle = getActivity().getIntent().getExtras();
        if (mBundle == null) {
            return;
        }
        // When the key is absent, url keeps its current value, which is null on a fresh instance.
        if (mBundle.containsKey("url")) {
            url = mBundle.getString("url");
        }
        // Loading happens only when the checker reports the url as not blank. Otherwise the
        // WebView stays on its initial empty page.
        if (!((CaptchaUrlChecker) ServiceLocator.stringUtil).isBlank(url, true)) {
            NBSWebLoadInstrument.loadUrl((Object) webView, url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ralsavex.hunter.login.captchcode.LoadCaptchaFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralsavex.hunter.login.captchcode.LoadCaptchaFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralsavex.hunter.login.captchcode.LoadCaptchaFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralsavex.hunter.login.captchcode.LoadCaptchaFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
