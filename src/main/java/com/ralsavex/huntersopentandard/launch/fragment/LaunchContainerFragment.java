/*
 * Hosts the launch screen. onCreateView inflates a container, looks up the skip text, and then,
 * depending on the "is_need_show_guide" preference, either places LaunchGuideFragment in the
 * content area or calls MainNavigator.jumpToMain. Two EventBus subscriber methods on the main
 * thread drive a countdown: an ExtendedEventRegistry event shows the skip text and stores a new
 * Subscription, and an EventRegistryImpl event unsubscribes it. onDestroyView makes the
 * EventBus.b().l(this) call that mirrors the EventBus.b().j(this) call in onCreateView, and
 * cancels any live subscription. The subscription field is the state shared by both handlers and
 * teardown.
 */
package com.ralsavex.huntersopentandard.launch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.huntersopentandard.R;

import app.launch.MainNavigator;
import app.launch.countdown.CountdownErrorHandler;
import app.launch.countdown.SkipCountdownAction;
import app.launch.registry.EventRegistryImpl;
import app.launch.registry.ExtendedEventRegistry;
import app.info.locator.ServiceLocator;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import k.d.a.EventBus;
import k.d.a.Subscribe;

import l.Subscription;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：应用启动页容器fragment
 */
@NBSInstrumented
public class LaunchContainerFragment extends BaseFragment {
    /**
     * Static redirect used by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the same view that onCreateView returns.
     */
    public View rootView;
    /**
     * Assigned only when the PatchProxy check in onCreateView is not supported; the countdown
     * handler later calls setVisibility on it.
     */
    public AppCompatTextView skipTextView;
    /**
     * Null until an ExtendedEventRegistry event starts a countdown. A later event replaces the
     * reference, and only the latest one is reachable for unsubscribing.
     */
    public Subscription subscription;

    public LaunchContainerFragment() {
        getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.LaunchContainerFragment", container);
        // A supported result is returned after the end session call, so the inflation, the
        // EventBus call and the guide-or-main branch are all skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, LaunchContainerFragment.changeQuickRedirect, false, 4341, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.LaunchContainerFragment");
            return patchedView;
        }
        View view = inflater.inflate(R.layout.fragment_launch_container, container, false);
        rootView = view;
        // A second PatchProxy check guards the skip text lookup; when that check is supported,
        // skipTextView is not assigned here.
        if (!PatchProxy.proxy(new Object[]{view}, this, LaunchContainerFragment.changeQuickRedirect, false, 4342, new Class[]{View.class}, Void.TYPE).isSupported) {
            skipTextView = (AppCompatTextView) view.findViewById(R.id.tv_skip);
        }
        ChangeQuickRedirect navigatorRedirect = MainNavigator.changeQuickRedirect;
        // EventBus.b().j(this) runs on both the guide path and the direct-to-main path; its mirror
        // call, EventBus.b().l(this), is in onDestroyView.
        EventBus.b().j(this);
        // The preference defaults to true, so the guide is shown when the key has never been
        // stored.
        if (ServiceLocator.preferences.getBoolean("is_need_show_guide", true)) {
            LaunchGuideFragment fragment = new LaunchGuideFragment();
            // With no fragment manager this branch does nothing: no guide is shown and no jump to
            // main happens. commitAllowingStateLoss lets the replace commit even after state has
            // been saved.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().replace(R.id.fragment_launch_container_content, fragment)
                        .commitAllowingStateLoss();
            }
        } else {
            // Goes straight to the main screen without the guide, passing null as the second
            // argument.
            MainNavigator.jumpToMain(getActivity(), null);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.LaunchContainerFragment");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // A supported patch result skips the whole teardown, including super.onDestroyView and the
        // EventBus call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        EventBus.b().l(this);
        // The isUnsubscribed check keeps a countdown already cancelled by the EventRegistryImpl
        // handler from being unsubscribed a second time.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 响应倒计时开始事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onEventMainThread(ExtendedEventRegistry event) {

        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4343, new Class[]{ExtendedEventRegistry.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null event throws NullPointerException before any view or subscription is touched.
        Objects.requireNonNull(event);
        // 初始化倒计时，秒数四舍五入
        int countdown = (int) (0L + 0.5);
        // The countdown and the boolean true, boxed as byte 1, go through another PatchProxy
        // check. Only when that check is not supported is the skip text shown and a new
        // subscription started, which requires skipTextView to have been assigned in onCreateView.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(countdown), new Byte((byte) 1)}, this, changeQuickRedirect, false, 4344, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            skipTextView.setVisibility(View.VISIBLE);
            // The Subscription returned by the chain is stored for onDestroyView and the cancel
            // handler. SkipCountdownAction receives this fragment, the countdown and true, and
            // CountdownErrorHandler receives this fragment.
            subscription = l.b_2.c(0L, 1L, TimeUnit.SECONDS)
                    .l(l.o.a.a())
                    .g(l.i.c.a.a())
                    .k(new SkipCountdownAction(LaunchContainerFragment.this, countdown, true), new CountdownErrorHandler(LaunchContainerFragment.this));
        }
    }

    /**
     * 取消倒计时事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onEventMainThread(EventRegistryImpl event) {

        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4345, new Class[]{EventRegistryImpl.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no countdown has started or the current one is already unsubscribed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and fragmentOnCreateEnd follows it, matching
        // GuideFragment's lifecycle reporting.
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.LaunchContainerFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.LaunchContainerFragment");
    }

    @Override
    public void onStart() {
        // The start session calls wrap super.onStart, as the resume calls wrap super.onResume
        // above.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.LaunchContainerFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.LaunchContainerFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
