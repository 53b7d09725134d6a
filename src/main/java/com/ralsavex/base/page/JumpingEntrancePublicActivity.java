/*
 * Generic host activity that shows one Fragment named in its launch intent, with an optional title
 * bar and an optional login check. Builder fills an Intent aimed at this activity with the
 * fragment class name and flags for title, title-bar visibility, skipping login, swipe back and
 * extra booleans. init copies the skip-login flag into needLoginCheck before
 * CheckLoginBaseActivity's onCreate reads it, and the fragment is only created in
 * clearLoginPending, that is once login is confirmed or not required. The lifecycle overrides wrap
 * the base calls with NBS instrumentation hooks.
 */
package com.ralsavex.base.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.ViewIds;
import app.titlebar.TitleBar;
import app.util.LogUtil;

/**
 * 集成头部导航栏以及登录验证的跳转页
 */
@NBSInstrumented
public class JumpingEntrancePublicActivity extends MpwHeadBarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in initHeadBar.
     */
    public TitleBar headBar;

    /**
     * Context and intent shared by the Builder's methods until build or jump.
     */
    public static class LaunchArgs {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;
        public Intent intent;
    }

    /**
     * 在本页中以类名打开一个Fragment，可带标题栏
     */
    public static class Builder {
        public final LaunchArgs args = new LaunchArgs();

        /**
         * Must be called first: the setters, build and jump all use the intent it creates here.
         */
        public Builder init(Context context, Class<? extends Fragment> fragmentClass) {
            args.context = context;
            args.intent = new Intent(context, JumpingEntrancePublicActivity.class);
            args.intent.putExtra("jumping_intent_target", fragmentClass.getName());
            return this;
        }

        public Builder setShowTitleBar(boolean show) {
            args.intent.putExtra("jumping_intent_use_head_bar", show);
            return this;
        }

        public Builder setTitle(String title) {
            args.intent.putExtra("jumping_intent_label", title);
            return this;
        }

        /**
         * Stored inverted as jumping_intent_ignore_login, so an intent without the extra still
         * requires login.
         */
        public Builder setNeedLogin(boolean needLogin) {
            args.intent.putExtra("jumping_intent_ignore_login", !needLogin);
            return this;
        }

        public Builder setSwipeBackEnabled(boolean enabled) {
            args.intent.putExtra("jumping_intent_swipe_back", enabled);
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            args.intent.putExtra(key, value);
            return this;
        }

        /**
         * The Intent that opens the page (a router's RouteJumper returns it)
         */
        public Intent build() {
            return args.intent;
        }

        public void jump() {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(args.context instanceof Activity)) {
                args.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            args.context.startActivity(args.intent);
        }
    }

    @Override
    public void clearLoginPending() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 230, new Class[0], void.class).isSupported) {
            return;
        }
        // The base state is cleared first, then the fragment is built; each call makes a new
        // instance and replaces whatever the container holds.
        super.clearLoginPending();
        if (getIntent() != null) {
            try {
                String targetCls = getIntent().getStringExtra("jumping_intent_target");
                // Reflective creation needs a public no-argument constructor; a missing target
                // extra makes forName throw, and the catch blocks only log, leaving the container
                // empty.
                Fragment fragment = (Fragment) Class.forName(targetCls).newInstance();
                // All launch extras, including the jumping_intent_* keys, become the fragment's
                // arguments.
                fragment.setArguments(getIntent() == null ? null : getIntent().getExtras());
                // commitAllowingStateLoss lets the replace go through even when it runs after
                // onSaveInstanceState, for example from a login callback.
                getSupportFragmentManager().beginTransaction()
                        .replace(ViewIds.fragment_container, fragment)
                        .commitAllowingStateLoss();
                LogUtil.logFormat("%s -> fragment: %s", TAG, targetCls);
            } catch (InstantiationException e) {
                LogUtil.logError(TAG, e);
            } catch (IllegalAccessException e) {
                LogUtil.logError(TAG, e);
            } catch (ClassNotFoundException e) {
                LogUtil.logError(TAG, e);
            } catch (Exception e) {
                LogUtil.logError(TAG, e);
            }
        }
    }

    @Override
    public CharSequence getHeadBarTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 236, new Class[0],
                CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // The bar title is the label extra passed through setTitle.
        return getTitleText();
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 229, new Class[0], void.class).isSupported) {
            return;
        }
        if (getIntent() != null) {
            boolean needLogin = !getIntent().getBooleanExtra("jumping_intent_ignore_login", false);
            needLoginCheck.set(needLogin);
        }
    }

    @Override
    public boolean isNeedImmersionStatusBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 232, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean def = super.isNeedImmersionStatusBar();
        // The jumping_intent_set_status_bar_dark_mode extra overrides the base value, which is
        // also its default.
        return getIntent() != null ? getIntent().getBooleanExtra("jumping_intent_set_status_bar_dark_mode", super.isNeedImmersionStatusBar()) : def;
    }

    @Override
    public void initHeadBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 231, new Class[0], void.class).isSupported) {
            return;
        }
        headBar = new TitleBar(this);
        String title = getTitleText();
        // The title is written into the bar unless PatchProxy handles TitleBar's setter.
        if (!PatchProxy.proxy(new Object[]{title}, headBar, TitleBar.changeQuickRedirect, false, 527,
                new Class[]{String.class}, void.class).isSupported) {
            headBar.titleText.setText(title);
        }
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 233, new Class[0],
                int.class);
        int visibility;
        if (result.isSupported) {
            visibility = (Integer) result.result;
        } else if (getIntent() != null ? getIntent().getBooleanExtra("jumping_intent_use_head_bar", true) : true) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        // Only VISIBLE, INVISIBLE or GONE are applied to the bar's root view.
        if (!PatchProxy.proxy(new Object[]{visibility}, headBar, TitleBar.changeQuickRedirect, false, 524,
                new Class[]{int.class}, void.class).isSupported
                && (View.INVISIBLE == visibility || visibility == View.VISIBLE || View.GONE == visibility)) {
            headBar.rootView.setVisibility(visibility);
        }
    }

    public String getTitleText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 234, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With an intent this returns the label extra even when it is absent (null); only without
        // an intent does it fall back to the base title, called through super so getHeadBarTitle
        // does not recurse.
        if (getIntent() != null) {
            return getIntent().getStringExtra("jumping_intent_label");
        }
        return String.valueOf(super.getHeadBarTitle());
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 235, new Class[0], void.class).isSupported) {
            return;
        }
        Fragment f = getSupportFragmentManager().findFragmentById(ViewIds.fragment_container);
        // When the shown fragment is a BaseFragment whose isBackEnabled() returns true, the press
        // goes no further; any other fragment, or none, gets the default back handling.
        if (f instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) f;
            if (!baseFragment.isBackEnabled()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so it also covers the base class's setup and login
        // check.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The NBS state monitor is told about start and stop before the base calls run, alongside
        // the begin/end hooks around restart and resume.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
