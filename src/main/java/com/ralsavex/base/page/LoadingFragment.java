/*
 * Shows a full-size loading view whose Lottie animation plays while the fragment is resumed and is
 * cancelled when it stops. The commitingAdd flag lets a caller record that an add transaction for
 * this fragment is committed but not yet run; onAttach clears it. Each patched method first calls
 * PatchProxy.proxy, and when the result reports isSupported the method returns early and skips its
 * own body. The NBSFragmentSession and NBSTraceEngine calls wrap the create, create-view, start,
 * resume and pause steps, so begin and end calls stay paired on every return path.
 */
package com.ralsavex.base.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.base.core.R;

@NBSInstrumented
public class LoadingFragment extends Fragment {

	/**
	 * Passed to each PatchProxy.proxy call in this class, together with a number that differs per
	 * method.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Assigned only in onCreateView, so it is null before the view exists; onResume and onStop
	 * check for null before using it.
	 */
	public LottieAnimationView animationView;
	/**
	 * An add transaction has been committed and has not run yet (cleared when attached)
	 */
	public boolean commitingAdd;

	public boolean isCommitingAddEvent() {
		return commitingAdd;
	}

	/**
	 * Sets the pending flag, which stays true until the next onAttach, so isCommitingAddEvent
	 * reports true in between.
	 */
	public void commitingAddEvent() {
		commitingAdd = true;
	}

	@Override
	public void onAttach(Context context) {
		if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,249,new Class[]{Context.class},Void.TYPE).isSupported){
			return;
		}
		super.onAttach(context);
		// Cleared after super.onAttach, once the committed add has reached this fragment.
		commitingAdd = false;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.ralsavex.base.page.LoadingFragment",container);
		// When the proxy supplies the view, animationView is never assigned, so onResume and
		// onStop leave the animation alone.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater,container,savedInstanceState},this,changeQuickRedirect,false,250,new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class},View.class);
		if(proxyResult.isSupported){
			View view = (View) proxyResult.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.ralsavex.base.page.LoadingFragment");
			return view;
		}
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_loading, container, false);
		animationView = view.findViewById(R.id.loading_image_view);
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.ralsavex.base.page.LoadingFragment");
		return view;
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.ralsavex.base.page.LoadingFragment");
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,251,new Class[0],Void.TYPE).isSupported){
			// Ends the resume trace before the early return, so it stays paired with the begin
			// call above.
			NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.ralsavex.base.page.LoadingFragment");
			return;
		}
		super.onResume();
		if (animationView!=null){
			animationView.playAnimation();
		}
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.ralsavex.base.page.LoadingFragment");
	}

	@Override
	public void onStop() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,252,new Class[0],Void.TYPE).isSupported){
			return;
		}
		super.onStop();
		// Cancelling on stop means the animation does not run while the fragment is hidden, and
		// onResume starts it again.
		if (animationView!=null){
			animationView.cancelAnimation();
		}
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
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
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralsavex.base.page.LoadingFragment", this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralsavex.base.page.LoadingFragment");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

}
