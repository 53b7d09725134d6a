/*
 * Shows one guide page: an image taken from the "image" argument, and a start button that is
 * visible only when the "showButton" argument is true. A click listener can be supplied only
 * through the one-argument constructor. onCreateView wraps that listener so each click first goes
 * through AutoTrackClick and then reaches the listener, between NBSActionInstrumentation enter and
 * exit calls. Both onCreateView and the click handler first ask PatchProxy whether a patched
 * result replaces their body, and the lifecycle overrides report to NBSFragmentSession or
 * NBSTraceEngine around or before the superclass call.
 */
package com.ralsavex.huntersopentandard.launch.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.huntersopentandard.R;

import app.info.locator.ScreenHelper;
import app.info.locator.ServiceLocator;

/**
 * 功能描述：单个引导页图片 fragment
 */
@NBSInstrumented
public class GuideFragment extends BaseFragment {
    /**
     * Static redirect shared by the PatchProxy checks in onCreateView.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the fragment is built with the no-argument constructor, and then the start
     * button gets no click handler.
     */
    public View.OnClickListener onClickListener;


    public GuideFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.GuideFragment", container);
        // A supported patch result is returned directly, but fragmentOnCreateViewEnd is still
        // called first so the begin and end session calls stay paired.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4339, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.GuideFragment");
            return patchedView;
        }
        // Inflated with attachToParent false; the fragment's container attaches the view after it
        // is returned.
        final View view = inflater.inflate(R.layout.fragment_guide_image_item, container, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.guide_image_view);
        // Without arguments the image keeps whatever the layout sets; with arguments but no
        // "image" key, getInt yields 0, which is passed to setImageResource.
        if (getArguments() != null) {
            imageView.setImageResource(getArguments().getInt("image"));
        }
        final View button = view.findViewById(R.id.guide_start_button);
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        // The bottom margin is 8.77% of the screen height, truncated by the int cast: a 2000 px
        // screen gives 175.4, so the margin is 175 px.
        layoutParams.bottomMargin = (int) (((ScreenHelper) ServiceLocator.screenHelper).getScreenHeight() * 0.0877F);
        // getBoolean returns false for an absent key, so the button is GONE unless "showButton" is
        // present and true.
        button.setVisibility(getArguments() != null && getArguments().getBoolean("showButton") ? View.VISIBLE : View.GONE);
        if (onClickListener != null) {
            // Wrapping the listener, rather than setting it directly, makes auto-tracking and the
            // action instrumentation run on every click.
            button.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // If the patch handles the click, onClickEventExit still runs before
                    // returning, so enter and exit stay balanced, and neither tracking nor the
                    // listener runs.
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4340, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The click is tracked before the caller's listener runs, and the listener is
                    // read from the field at click time.
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    onClickListener.onClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.GuideFragment");
        return view;
    }

    /**
     * The only constructor that sets onClickListener. The listener lives only in the field, so a
     * fragment recreated through the no-argument constructor does not get it back.
     */
    @SuppressLint("ValidFragment")
    public GuideFragment(View.OnClickListener listener) {
        super();
        onClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and fragmentOnCreateEnd is reported after it, so
        // the traced span covers the superclass work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // Only the pause is reported, and it is reported before the superclass call; there is no
        // matching end call here.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume begin and end calls wrap super.onResume, in the same way the start calls wrap
        // super.onStart below.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.GuideFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.GuideFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.GuideFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.GuideFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported before the superclass records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
