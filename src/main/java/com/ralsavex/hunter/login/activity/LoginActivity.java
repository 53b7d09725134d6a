/*
 * Opens and hosts the login screen. The static jump helpers pack the target page, operate type,
 * token, remembered objects, source and boolean flags into intent extras, and onCreate reads them
 * back, sets a transparent status bar and places a LoginFragment in the root view. A global-layout
 * listener compares view heights to tell a registered KeyBoardToggleListener when the keyboard
 * shows or hides. Whenever finish runs, sendLoginResult reports the outcome three ways: as the
 * activity result, on the event bus and as a router request. Several flags and the current
 * fragment are static, so all instances and the static setter share them.
 */
package com.ralsavex.hunter.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.login.fragment.LoginFragment;
import com.ralsavex.login.vo.LoginTypeInfoVo;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy;
import com.ralsavex.zzrouter.annotation.Route;

import f.k.f.c0.b.whitelist.SessionState;
import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginLayoutRes;
import login.base.BusUtils;
import login.model.LoginTypeHolder;
import app.login.LoginManager;
import app.shared.login.core.state.LoginTypeState;
import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import app.base.prefs.ServiceRegistry;

import java.io.Serializable;

@NBSInstrumented
@Route(action = "jump", pageType = "login", tradeLine = "core")
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static redirect slot passed to the PatchProxy.proxy guard at the top of LoginActivity's own
	 * methods; when a guard reports isSupported, the method returns at once and skips its body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	public NBSTraceUnit _nbs_trace;

	/**
	 * operateType value that marks a kicked-out login: sendLoginResult sets kick to true only on
	 * an exact match, so 2 gives true and the default 0 gives false.
	 */
	public static final int KICK = 2;

	public static final String OPERATE_TYPE = "OPERATE_TYPE";
	public static final String TARGET = "TARGET_FLAG";

	public static final String LOGIN_TOKEN = "LOGIN_TOKEN";
	/**
	 * The key names differ from their strings: TARGET stores the int target page under
	 * "TARGET_FLAG", while LOGIN_REMEMBER_OBJECTS stores the Serializable payload under "TARGET",
	 * so the two must not be swapped.
	 */
	public static final String LOGIN_REMEMBER_OBJECTS = "TARGET";
	/**
	 * Static, so these survive across LoginActivity instances; onCreate overwrites the two
	 * booleans only when the matching extra is present, and onResume and the static setter change
	 * them outside the intent.
	 */
	private static boolean loginWechatDirect;
	private static boolean loginChangeBindMobile;
	/**
	 * Replaced on each onCreate and cleared in onDestroy; onResume and the static setter treat a
	 * non-null value as a login page being alive.
	 */
	private static LoginFragment loginFragment;
	private static String phoneFromLoginBySms = "";
	/**
	 * Defaults kept when the matching extra is missing: operate type 0, target page -1 and real
	 * login required.
	 */
	private int operateType = 0;
	private int targetPage = -1;
	private boolean mIsNeedRealLogin = true;
	private int loginSource = 0;

	private View activityRootView;
	private KeyBoardToggleListener onKeyBoardToggleListener;

	public static final String LOGIN_SOURCE = "LOGIN_SOURCE";
	public static String IS_NEED_REAL_LOGIN = "isNeedRealLogin";
	public static String IS_LOGIN_WECHAT_DIRECT = "isLoginWechatDirect";
	public static String IS_CHANGE_BIND_MOBILE = "isChangeBindMobile";
	public static final String KEY_FOR_LOGIN_RESULT_VO = "loginResultVo";

	/**
	 * Passed to setResult on every finish, whether or not login succeeded; callers read success
	 * from the LoginTypeInfoVo extra.
	 */
	public static final int RESULT_CODE_FOR_LOGIN = 1000;

	/**
	 * 登录Activity的跳转
	 */
	public static void JumpToLoginActivity(Context context, final int targetPage, final int operateType, String
			loginToken, Serializable objects) {
		if (PatchProxy.proxy(new Object[]{context, new Integer(targetPage), new Integer(operateType), loginToken, objects}, null, changeQuickRedirect, true, 1650, new Class[]{Context.class, int.class, int.class, String.class, Serializable.class}, Void.TYPE).isSupported) {
			return;
		}
		// Same as the six-argument form with loginSource 0.
		JumpToLoginActivity(context, targetPage, operateType, loginToken, objects, 0);
	}

	/**
	 * 登录Activity的跳转
	 */
	public static void JumpToLoginActivity(Context context, final int targetPage, final int operateType, String
			loginToken, Serializable objects, int loginSource) {
		if (PatchProxy.proxy(new Object[]{context, new Integer(targetPage), new Integer(operateType), loginToken, objects, new Integer(loginSource)}, null, changeQuickRedirect, true, 1651, new Class[]{Context.class, int.class, int.class, String.class, Serializable.class, int.class}, Void.TYPE).isSupported) {
			return;
		}

		// A null context is ignored silently and nothing starts.
		if (context == null) {
			return;
		}

		// No new-task flag is added, so context should be an Activity; the platform may reject
		// startActivity from another kind of context.
		Intent intent = new Intent(context, LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(TARGET, targetPage);
		bundle.putInt(OPERATE_TYPE, operateType);
		// The token extra is written only when the helper reports it non-empty, so sendLoginResult
		// later reads null for a missing token.
		if (!ServiceRegistry.getJsonHelper().isEmpty(loginToken, false)) {
			bundle.putString(LOGIN_TOKEN, loginToken);
		}
		// objects is stored even when null and comes back in the login result under the same key.
		bundle.putSerializable(LOGIN_REMEMBER_OBJECTS, objects);
		bundle.putInt(LOGIN_SOURCE, loginSource);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void JumpToLoginActivity(final Context context, final int targetPage) {
		if (PatchProxy.proxy(new Object[]{context, new Integer(targetPage)}, null, changeQuickRedirect, true, 1648, new Class[]{Context.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		// Plain jump: operate type 0, no token, no remembered objects and source 0.
		JumpToLoginActivity(context, targetPage, 0, null, null, 0);
	}

	public static void JumpToLoginActivity(final Context context, final int targetPage, final int loginSource) {
		if (PatchProxy.proxy(new Object[]{context, new Integer(targetPage), new Integer(loginSource)}, null, changeQuickRedirect, true, 1649, new Class[]{Context.class, int.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		JumpToLoginActivity(context, targetPage, 0, null, null, loginSource);
	}

	public static void JumpToLoginActivity(final Context context, boolean isNeedRealLogin) {
		if (PatchProxy.proxy(new Object[]{context, new Byte(isNeedRealLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1652, new Class[]{Context.class, boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only IS_NEED_REAL_LOGIN is set, so onCreate keeps operate type 0 and target page -1;
		// unlike the six-argument form there is no null check on context.
		Intent intent = new Intent(context, LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean(LoginActivity.IS_NEED_REAL_LOGIN, isNeedRealLogin);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void JumpToLoginActivityAndLoginWechat(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1655, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(context, LoginActivity.class);
		Bundle bundle = new Bundle();
		// onCreate copies this into the static loginWechatDirect; since onCreate also creates
		// loginFragment, the first onResume afterwards clears it again.
		bundle.putBoolean(LoginActivity.IS_LOGIN_WECHAT_DIRECT, true);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void JumpToLoginActivity(final Context context, boolean isNeedRealLogin, boolean loginWechatDirect) {
		if (PatchProxy.proxy(new Object[]{context, new Byte(isNeedRealLogin ? (byte) 1 : (byte) 0), new Byte(loginWechatDirect ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1653, new Class[]{Context.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(context, LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean(LoginActivity.IS_NEED_REAL_LOGIN, isNeedRealLogin);
		bundle.putBoolean(LoginActivity.IS_LOGIN_WECHAT_DIRECT, loginWechatDirect);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void JumpToLoginActivityChangeMobile(final Context context, boolean isNeedRealLogin, boolean
			loginWechatDirect, boolean changeBindMobile) {
		if (PatchProxy.proxy(new Object[]{context, new Byte(isNeedRealLogin ? (byte) 1 : (byte) 0), new Byte(loginWechatDirect ? (byte) 1 : (byte) 0), new Byte(changeBindMobile ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1654, new Class[]{Context.class, boolean.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(context, LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean(LoginActivity.IS_NEED_REAL_LOGIN, isNeedRealLogin);
		bundle.putBoolean(LoginActivity.IS_LOGIN_WECHAT_DIRECT, loginWechatDirect);
		bundle.putBoolean(LoginActivity.IS_CHANGE_BIND_MOBILE, changeBindMobile);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private ZZTextView tvTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1639, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(LoginLayoutRes.loginlib_activity_login);

		// 透明状态栏，内容布局到状态栏下方，状态栏使用深色字体
		Window window = getWindow();
		// setStatusBarColor below only takes effect with the translucent-status flag cleared and
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.TRANSPARENT);

		// Each extra is read only when present, so a missing one leaves the field default or, for
		// the static flags, the value left by an earlier instance or the static setter.
		if (getIntent().getExtras() != null && getIntent().hasExtra(OPERATE_TYPE)) {
			operateType = getIntent().getExtras().getInt(OPERATE_TYPE, 0);
		}

		if (getIntent().getExtras() != null && getIntent().hasExtra(TARGET)) {
			targetPage = getIntent().getExtras().getInt(TARGET, -1);
		}

		if (getIntent().getExtras() != null && getIntent().hasExtra(IS_NEED_REAL_LOGIN)) {
			mIsNeedRealLogin = getIntent().getExtras().getBoolean(IS_NEED_REAL_LOGIN, true);
		}

		if (getIntent().getExtras() != null && getIntent().hasExtra(LOGIN_SOURCE)) {
			loginSource = getIntent().getExtras().getInt(LOGIN_SOURCE, 0);
		}

		if (getIntent().getExtras() != null && getIntent().hasExtra(IS_LOGIN_WECHAT_DIRECT)) {
			loginWechatDirect = getIntent().getExtras().getBoolean(IS_LOGIN_WECHAT_DIRECT, false);
		}

		if (getIntent().getExtras() != null && getIntent().hasExtra(IS_CHANGE_BIND_MOBILE)) {
			loginChangeBindMobile = getIntent().getExtras().getBoolean(IS_CHANGE_BIND_MOBILE);
		}

		// Reset on every creation; sendLoginResult reports whatever value loginType holds when
		// finish runs.
		LoginTypeState.loginType = 6;

		activityRootView = findViewById(LoginIdRes.root_view);
		// Runs on every layout pass of the root view, so show() or hide() may be called many times
		// in a row for the same keyboard state.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void onGlobalLayout() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1658, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// Height of the window's root view minus this layout's height: a root of 2340 and
				// content of 1500 give 840, above the threshold, so show() fires; a 60-pixel gap
				// calls hide().
				int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
				if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
					if (onKeyBoardToggleListener != null) {
						onKeyBoardToggleListener.show();
					}
				} else {
					if (onKeyBoardToggleListener != null) {
						onKeyBoardToggleListener.hide();
					}
				}
			}
		});
		// A new fragment is stored in the static field each time, but it is committed only when
		// the manager holds no fragments, which keeps a fragment restored after recreation in
		// place; commitAllowingStateLoss lets the transaction run even after state was saved.
		loginFragment = new LoginFragment();
		loginFragment.targetPage = targetPage;
		if (getSupportFragmentManager().getFragments() == null || getSupportFragmentManager().getFragments().size() == 0) {

			getSupportFragmentManager().beginTransaction().replace(LoginIdRes.root_view, loginFragment).commitAllowingStateLoss();
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1657, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Drops the static reference so the destroyed page's fragment is no longer held or seen by
		// the static setter.
		loginFragment = null;
		super.onDestroy();
	}

	@Override
	public void finish() {

		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1647, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// setResult must come before super.finish for the caller to receive it, so the result is
		// built first.
		sendLoginResult();
		super.finish();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1642, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 1641, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBack() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1646, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Stored user info is removed only when privacy consent is granted; without consent it is
		// left as is.
		if (ZZPrivacyPolicy.INSTANCE.isGranted()) {
			UserLoginInfo.getInstance().removeUserInfo(false);
		}
		super.onBack();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1644, new Class[0], Void.TYPE).isSupported) {
			NBSAppInstrumentation.activityResumeEndIns();
			return;
		}
		super.onResume();
		setOnBusy(false);
		// Because onCreate always sets loginFragment first, the first resume after a direct jump
		// consumes the request: the direct flag, the bind-mobile flag and the stored phone are
		// cleared together.
		if (loginWechatDirect && loginFragment != null) {
			loginWechatDirect = false;
			loginChangeBindMobile = false;
			phoneFromLoginBySms = "";
		}
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onBackPressed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1640, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// As in onBack, removal runs before super, so the result finish reports sees it.
		if (ZZPrivacyPolicy.INSTANCE.isGranted()) {
			UserLoginInfo.getInstance().removeUserInfo(false);
		}
		super.onBackPressed();
	}

	/**
	 * Activity 向其他界面发送结果
	 */
	private void sendLoginResult() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1643, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		LoginTypeInfoVo loginTypeInfo = new LoginTypeInfoVo();
		// isLoginSuccess reflects haveLogged() at the moment finish runs, after any user info
		// removal on back.
		loginTypeInfo.setType(LoginTypeState.loginType);
		loginTypeInfo.setKick(operateType == KICK);
		loginTypeInfo.setIsLoginSuccess(UserLoginInfo.getInstance().haveLogged());
		// Null when the starter passed an empty token, since that extra was never written.
		loginTypeInfo.setLoginToken(this.getIntent().getStringExtra(LOGIN_TOKEN));
		loginTypeInfo.setObjects(this.getIntent().getSerializableExtra(LOGIN_REMEMBER_OBJECTS));
		Intent intent = new Intent();
		intent.putExtra(KEY_FOR_LOGIN_RESULT_VO, loginTypeInfo);
		setResult(RESULT_CODE_FOR_LOGIN, intent);
		// SessionState.DEFAULT is a shared instance whose token and uid are overwritten with
		// LoginManager's current values on every finish.
		SessionState sessionState = SessionState.DEFAULT;
		sessionState.setToken(LoginManager.getInstance().getToken());
		sessionState.setUid(LoginManager.getInstance().getUid());
		// The same LoginTypeInfoVo goes out three ways: as the activity result extra, wrapped in a
		// LoginTypeHolder on the bus, and under the "vo" key of the router request.
		LoginTypeHolder loginTypeHolder = new LoginTypeHolder();
		loginTypeHolder.loginTypeInfo = loginTypeInfo;
		BusUtils.postBus(loginTypeHolder);
		//通知main模块登录结果
		Bundle params1 = new Bundle();
		params1.putParcelable("vo", loginTypeInfo);
		// Notifies the main module through the router (login/state/success, as the login module's
		// pages do): its LoginStateDealer answers the page that asked for the login and passes the
		// result on as main/notification/notificationLoginResult.
		ApiRequest request = ApiDispatcher.getInstance().newRequest();
		request.module = "login";
		request.controller = "state";
		request.action = "success";
		request.params = params1;
		request.send(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When a redirect handles the call, its boolean result is returned in place of running the
		// body.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1645, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Reached for touches no child view consumed; if an EditText holds focus, the soft
		// keyboard is hidden, and the event is always reported as handled.
		View v = getCurrentFocus();
		if (v != null && v instanceof EditText) {
			ServiceRegistry.getWindowListener().hideSoftInput(v.getWindowToken());
		}
		return true;
	}

	public ZZTextView getTvTitle() {
		return tvTitle;
	}

	public static void setDirectLoginWechatFlagWithRegisterPhone(boolean isLoginWechatDirect, String
            phoneNumberFromLoginBySms) {
		if (PatchProxy.proxy(new Object[]{new Byte(isLoginWechatDirect ? (byte) 1 : (byte) 0), phoneNumberFromLoginBySms}, null, changeQuickRedirect, true, 1656, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The values persist for a later LoginActivity only while no login page is alive; if
		// loginFragment is non-null and the flag is true, both are cleared at once, so (true, a
		// phone number) with a page open leaves false and "".
		loginWechatDirect = isLoginWechatDirect;
		phoneFromLoginBySms = phoneNumberFromLoginBySms;
		if (loginWechatDirect && loginFragment != null) {
			phoneFromLoginBySms = "";
			loginWechatDirect = false;
		}
	}

	public void setOnKeyBoardToggleListener(KeyBoardToggleListener onKeyBoardToggleListener) {
		// Only one listener is kept; a new call replaces the previous one, and null stops the
		// keyboard callbacks.
		this.onKeyBoardToggleListener = onKeyBoardToggleListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Each touch goes to the gesture instrument before normal dispatch, so onTouchEvent still
		// runs afterwards when no child consumes it.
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
	public void onStart() {
		// Tells the application state monitor this page started before the base class runs; onStop
		// reports the stop the same way.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

	/**
	 * Receives keyboard visibility changes from the root-height comparison in onCreate's layout
	 * listener; repeated calls for the same state are not filtered out.
	 */
	public interface KeyBoardToggleListener {
		void show();

		void hide();
	}
}
