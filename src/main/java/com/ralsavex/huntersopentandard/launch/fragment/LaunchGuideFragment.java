/*
 * Shows the first-run guide: onCreateView inflates a layout holding a ViewPager and fills it with
 * a single guide page. That page's button is wired to a listener that clears the guide preference
 * and enters the app. Each patchable method first offers its call to the Robust patch proxy and
 * returns the patched result when one is supported; otherwise it runs its own body. The lifecycle
 * overrides only wrap the superclass calls with performance-session hooks, whose begin and end
 * calls stay paired on every return path.
 */
package com.ralsavex.huntersopentandard.launch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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
import com.ralsavex.huntersopentandard.launch.fragment.adapter.GuideAdapter;

import com.ralsavex.huntersopentandard.business.launch.helper.LaunchNavigator;

import app.info.locator.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class LaunchGuideFragment extends BaseFragment {
    /**
     * Hook read by every PatchProxy.proxy call in this class; a patched body replaces a method
     * only when the proxy reports it as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Opens the view-creation timing; both returns below close it with
        // fragmentOnCreateViewEnd, so any new early return must do the same.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.LaunchGuideFragment", container);
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4351, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            View view = (View) proxy.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.LaunchGuideFragment");
            return view;
        }
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View startGuideView = inflater.inflate(R.layout.fragment_start_guide, container, false);
        List<Fragment> guideFragment = new ArrayList<>();
        // Handed to the guide page. On click it records the tap, sets is_need_show_guide to false
        // and then enters the app through LaunchNavigator with the host activity, so the fragment
        // must still be attached when the button is pressed.
        View.OnClickListener listener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Exit is called on both the patched and the normal path, so each enter is
                // balanced.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4352, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Written before navigating, so the stored flag is already false when the next
                // screen starts.
                ServiceLocator.preferences.setBoolean("is_need_show_guide", false);
                LaunchNavigator.enterApp(getActivity(), null);
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        // Asks the patch proxy for a patched GuideFragment factory taking the image, the
        // show-button flag and the listener. If none is supported, the else branch builds the same
        // page directly and passes the image and flag through the arguments Bundle.
        PatchProxyResult guideProxy = PatchProxy.proxy(new Object[]{new Integer(R.drawable.guide), new Byte((byte) 1), listener}, null, GuideFragment.changeQuickRedirect, true, 4338, new Class[]{Integer.TYPE, Boolean.TYPE, View.OnClickListener.class}, GuideFragment.class);
        Fragment fragment1;
        if (guideProxy.isSupported) {
            fragment1 = (GuideFragment) guideProxy.result;
        } else {
            fragment1 = new GuideFragment(listener);
            Bundle arguments = new Bundle();
            arguments.putInt("image", R.drawable.guide);
            arguments.putBoolean("showButton", true);
            fragment1.setArguments(arguments);
        }
        // The pager gets exactly one page; adding more fragments to this list before the adapter
        // is built adds more guide pages.
        guideFragment.add(fragment1);
        // Child fragment manager, since the pages live inside this fragment's view rather than
        // directly in the activity.
        GuideAdapter guideAdapter = new GuideAdapter(getChildFragmentManager(), guideFragment);
        ViewPager startGuideViewPage = startGuideView.findViewById(R.id.start_guide_view_page);
        startGuideViewPage.setAdapter(guideAdapter);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.LaunchGuideFragment");
        return startGuideView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the timing covers the base
        // class work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // In onPause the pause hook runs before super, while onResume and onStart place super
        // between a begin and an end call.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.LaunchGuideFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.LaunchGuideFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.LaunchGuideFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralsavex.huntersopentandard.launch.fragment.LaunchGuideFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility changes are passed to the session hook and then handled by the superclass as
        // usual.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
