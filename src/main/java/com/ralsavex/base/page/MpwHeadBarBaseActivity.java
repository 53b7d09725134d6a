/*
 * Base activity for pages that use the activity_common_with_head_bar layout, which has a title
 * text and a left image button. The head bar is set up in clearLoginPending, after the login check
 * in the superclass has cleared. The title comes from getHeadBarTitle, which defaults to the
 * activity title. A tap on the left image goes to onHeadBarLeftClick, which finishes the page
 * unless a subclass overrides it.
 */
package com.ralsavex.base.page;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZTextView;

import app.base.core.R;

/**
 * 需要配合 activity_common_with_head_bar 这个标题栏使用的
 */

public class MpwHeadBarBaseActivity extends CheckLoginBaseActivity {

	public static ChangeQuickRedirect changeQuickRedirect;
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_common_with_head_bar;
	}

	@Override
	public void clearLoginPending() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,253,new Class[0],Void.TYPE).isSupported){
			return;
		}
		super.clearLoginPending();
		// Runs after super.clearLoginPending, so the head bar is filled only once the pending
		// login state is cleared.
		initHeadBar();
	}

	public void initHeadBar() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,254,new Class[0],Void.TYPE).isSupported){
			return;
		}
		// Both ids used here come from the layout returned by getContentLayoutId.
		ZZTextView titleTv = findViewById(R.id.tv_head_bar_title);
		titleTv.setText(getHeadBarTitle());
		findViewById(R.id.img_head_bar_left).setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,258,new Class[]{View.class},Void.TYPE).isSupported){
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				// The click is reported to auto-tracking before the page handles it.
				AutoTrackClick.INSTANCE.autoTrackOnClick(v);
				onHeadBarLeftClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

	}

	public void onHeadBarLeftClick(View v) {
		if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,255,new Class[]{View.class},Void.TYPE).isSupported){
			return;
		}
		// Default action of the left button: close this page. Subclasses override this to do
		// something else.
		finish();
	}

	public CharSequence getHeadBarTitle() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,256,new Class[0],CharSequence.class);
		if(proxyResult.isSupported){
			return (CharSequence) proxyResult.result;
		}
		// Activity.getTitle gives the title set with setTitle or, if none was set, the activity's
		// label.
		return getTitle();
	}
}
