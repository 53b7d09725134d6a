/*
 * Hosts the launch flow and decides when to leave it. onCreateView puts one child into the content
 * container: the first-run guide while the preference asks for it, LaunchDefaultFragment with a
 * hidden one-second countdown when LaunchNavigator has no splash, or LaunchImageFragment when the
 * splash is a SplashImageVo. The image child posts a SplashShowEvent once it displays, which
 * starts a visible countdown on the skip label; an EventRegistryImpl event cancels the countdown.
 * Countdown reaching zero, a countdown error or the skip button call LaunchNavigator.enterApp.
 * EventBus registration in onCreateView is paired with unregistering, cancelling the countdown and
 * recycling the bitmap in onDestroyView.
 */
package com.ralsavex.huntersopentandard.business.launch.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.event.SplashShowEvent;
import com.ralsavex.huntersopentandard.business.launch.helper.LaunchNavigator;
import com.ralsavex.huntersopentandard.business.launch.vo.BaseSplash;
import com.ralsavex.huntersopentandard.business.launch.vo.SplashImageVo;
import com.ralsavex.huntersopentandard.common.app.BaseApp;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.huntersopentandard.launch.fragment.LaunchGuideFragment;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;
import com.ralsavex.uilib.common.ZZTextView;

import app.event.EventBusUtils;
import app.info.locator.ServiceLocator;
import app.launch.registry.EventRegistryImpl;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 启动页图片容器
 */
public class LaunchContainerFragment extends BaseFragment {

    private View rootView;
    private ZZTextView skipView;
    /**
     * Decoded only to measure its width for the bottom margin; recycled in onDestroyView.
     */
    private Bitmap splashBitmap;
    /**
     * Set only in the themed-splash branch, so it can be null; safeString is applied before
     * tracing.
     */
    private String optId;
    /**
     * Holds the most recent countdown so onDestroyView and the EventRegistryImpl handler can
     * cancel it.
     */
    private Subscription countDownSubscription;

    public LaunchContainerFragment() {
        getClass().getSimpleName();
    }

    private void setupSkipButton(View view) {
        skipView = (ZZTextView) view.findViewById(R.id.tv_skip);
        // throttleFirst drops taps within one second of an accepted tap, so rapid taps trigger
        // enterApp at most once per second.
        RxView.clicks(skipView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PageTracker.trace("appLaunch", "launchSkipClick", "optId", ActivityUtil.safeString(optId));
                LaunchNavigator.enterApp(getActivity(), null);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void startCountDown(final int seconds, final boolean isShow) {
        // INVISIBLE hides the label but keeps its layout space.
        skipView.setVisibility(isShow? View.VISIBLE : View.INVISIBLE);
        // interval(0, 1) emits count 0 at once and then one per second on the computation
        // scheduler; observeOn moves each tick to the main thread for UI and navigation.
        countDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Long>() {
                            @Override
                            public void call(Long count) {
                                // With seconds = 3, counts 0, 1, 2, 3 give 3, 2, 1, 0, so enterApp
                                // runs on the fourth tick, about three seconds after start.
                                long remainCount = seconds - count;
                                if (remainCount == 0) {
                                    LaunchNavigator.enterApp(getActivity(), null);
                                }
                                if (isShow) {
                                    // The label is updated after the zero check, so the last value
                                    // shown is 跳过 0.
                                    skipView.setText(String.format("跳过 %s", remainCount));
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // 数据统计
                                PageTracker.trace("appLaunch", "countDownException", "ex", throwable.getMessage());
                                // On an error the flow still enters the app, so launch does not
                                // stall on the splash.
                                LaunchNavigator.enterApp(getActivity(), null);
                            }
                        }
                );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_launch_container, container, false);
        setupSkipButton(rootView);
        // init runs before getSplash is read below.
        LaunchNavigator.init();
        // Registration happens before the guide branch's early return, so every path is paired
        // with the unregister in onDestroyView.
        EventBusUtils.register(this);
        // Until its button is tapped the first-run guide shows instead of the splash (key defaults to true).
        if (ServiceLocator.preferences.getBoolean("is_need_show_guide", true)) {
            // The child goes through this fragment's own FragmentManager into a container inside
            // rootView.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().replace(R.id.fragment_launch_container_content, new LaunchGuideFragment()).commitAllowingStateLoss();
            }
            // No countdown is started in the guide branch.
            return rootView;
        }
        BaseSplash themeSplash = LaunchNavigator.getSplash();
        if (null == themeSplash) {
            rootView.setBackground(null);
            LaunchDefaultFragment fragment = new LaunchDefaultFragment();
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().replace(R.id.fragment_launch_container_content, fragment).commitAllowingStateLoss();
            }
            // seconds = 1: tick 0 gives 1, tick 1 gives 0, so the app is entered after about one
            // second with the label hidden.
            startCountDown(1, false);
        } else {
            optId = themeSplash.getOptId();
            splashBitmap = BitmapFactory.decodeResource(BaseApp.get().getResources(), R.drawable.ic_launcher);
            ViewGroup.MarginLayoutParams alphaLayoutParams = (ViewGroup.MarginLayoutParams) rootView.findViewById(R.id.fragment_launch_container_content).getLayoutParams();
            // 1F makes the arithmetic float and the cast truncates; a 750 px wide bitmap gives
            // 320, a 100 px one gives 42.67, so 42.
            alphaLayoutParams.bottomMargin = (int) (1F * splashBitmap.getWidth() * 320 / 750);
            rootView.setBackgroundResource(R.drawable.ic_launcher);
            // Other BaseSplash types get the background and margin but no child fragment, and no
            // countdown is started here.
            if (themeSplash instanceof SplashImageVo) {
                Bundle bundle = new Bundle();
                // The key must match the one LaunchImageFragment reads.
                bundle.putParcelable("KEY_FOR_SPLASH_IMAGE", themeSplash);
                LaunchImageFragment fragment = new LaunchImageFragment();
                fragment.setArguments(bundle);
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().replace(R.id.fragment_launch_container_content, fragment).commitAllowingStateLoss();
                }
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
            countDownSubscription.unsubscribe();
        }
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            // The bitmap is owned here, so it is recycled when the view goes away.
            splashBitmap.recycle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SplashShowEvent event) {
        // Adding 0.5 before the int cast rounds; the 3000 ms posted by LaunchImageFragment gives a
        // 3 second countdown.
        startCountDown((int) (0.5 + (event.getShowTime() / 1000)), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRegistryImpl event) {
        // Only cancels; a later SplashShowEvent can still start a new countdown.
        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
            countDownSubscription.unsubscribe();
        }
    }
}
