/*
 * Routed host activity for the slide captcha. onCreate registers the instance on the event bus and
 * puts a SlideCaptchaContainerFragment over the whole content area, and onDestroy unregisters it.
 * While registered, a LoginUserInfo event whose type equals "1" closes the activity on the main
 * thread, so the captcha page goes away once that login result is posted. The other overrides only
 * add NBS tracing around superclass calls.
 */
package com.ralsavex.hunter.login.captchcode;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

import login.base.BusUtils;
import login.model.LoginUserInfo;
import app.base.prefs.ServiceRegistry;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证码，承载Url的页面
 */
@NBSInstrumented
@Route(action = "jump", pageType = "slideCaptcha", tradeLine = "core")
public class SlideCaptchaContainerActivity extends BaseActivity {
    private WebView webView;
    private LinearLayout mContainer;
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1683, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy. The pair keeps the bus from holding a
        // reference to this activity after it is destroyed.
        BusUtils.registerBus(this);
        SlideCaptchaContainerFragment mFragment = new SlideCaptchaContainerFragment();
        // android.R.id.content is the window's content root, so no layout is inflated here and the
        // fragment supplies the whole UI.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onDestroy() {
        // If a patch takes over index 1685, neither super.onDestroy nor the bus unregistration
        // below runs in this body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1685, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        BusUtils.unregisterBus(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    @Keep
    public void onEventMainThread(LoginUserInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1684, new Class[]{LoginUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null events are ignored, and any type other than "1" leaves the activity open.
        if (info != null && ServiceRegistry.getJsonHelper().isEqual(info.type, "1")) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
