package com.ralsavex.huntersopentandard.common.login;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dortefen.common.base.util.log.Logger;
import com.dortefen.lego.clientlog.ClientLogger;
import com.ralsavex.base.router.bean.LoginResultParams;
import com.ralsavex.huntersopentandard.common.event.EventBus;
import com.ralsavex.huntersopentandard.common.login.event.LoginInfoEvent;
import com.ralsavex.huntersopentandard.common.login.event.LoginResultEvent;
import com.ralsavex.huntersopentandard.common.login.event.LoginStatusEvent;
import com.ralsavex.huntersopentandard.common.login.session.LoginSessionHolder;
import com.ralsavex.huntersopentandard.common.util.PreferenceUtil;
import com.ralsavex.login.vo.LoginTypeInfoVo;
import app.login.LoginManager;
import lib.base.router.core.AnalyticsEvent;
import lib.base.router.core.AnalyticsTracker;
import lib.base.router.core.annotation.EventSubscriberAnnotation;
import lib.base.router.core.annotation.RouteControllerAnnotation;
import lib.base.router.core.bean.EventMessage;

/**
 * 登录状态处理器
 *
 */
@RouteControllerAnnotation(module = "login", controller = "state")
public class LoginStateDealer {

	@EventSubscriberAnnotation(action = "success", workThread = false)
	@Keep
	public void onGetLoginResult(final EventMessage loginMessage) {
		// A missing message, bundle or "vo" parcelable drops the event silently, and no analytics
		// event is sent.
		if (null == loginMessage || null == loginMessage.getData()) {
			return;
		}
		final Bundle data = loginMessage.getData();
		final LoginTypeInfoVo loginTypeInfo = data.getParcelable("vo");
		if (null == loginTypeInfo) {
			return;
		}

		// The result is dispatched to in-app listeners before the analytics notification is sent.
		if (loginTypeInfo.isLoginSuccess()) {
			dispatchLoginSuccess(loginTypeInfo);
		} else {
			dispatchLoginFailure(loginTypeInfo);
		}
		LoginResultParams param = new LoginResultParams();
		param.setIsLoginSuccess(loginTypeInfo.isLoginSuccess());
		param.setKick(loginTypeInfo.isKick());
		param.setLoginToken(loginTypeInfo.getLoginToken());
		param.setType(loginTypeInfo.getLoginType());
		Bundle bundle = new Bundle();
		bundle.putParcelable("loginResultParams", param);
		AnalyticsEvent babelEvent = AnalyticsTracker.getInstance().newEvent();
		babelEvent.setTab("main");
		babelEvent.setCategory("notification");
		babelEvent.setEventName("notificationLoginResult");
		babelEvent.setBundle(bundle);
		// The event is cleared after sending, so this instance cannot be sent again with the same
		// bundle.
		babelEvent.send();
		babelEvent.clear();
	}

	private void dispatchLoginSuccess(LoginTypeInfoVo loginTypeInfo) {
		if (null != loginTypeInfo) {
			LoginInfoEvent event = new LoginInfoEvent();
			event.setObjects(loginTypeInfo.getObjects());
			event.setLoginToken(loginTypeInfo.getLoginToken());
			event.setLoginSuccess(loginTypeInfo.isLoginSuccess());
			event.setLoginType(loginTypeInfo.getLoginType());
			EventBus.post(event);
		}

		// LoginResultEvent uses 1 for success and 3 for failure. This differs from the status
		// codes below.
		LoginResultEvent resultEvent = new LoginResultEvent();
		resultEvent.setSession(LoginSessionHolder.session);
		resultEvent.setResult(1);
		EventBus.post(resultEvent);
		// The uid is set here even when it is empty. Only the preference write below is guarded.
		ClientLogger.getInstance().setUid(LoginManager.getInstance().getUid());
		//登录成功后把uid信息保存起来
		if(!TextUtils.isEmpty(LoginManager.getInstance().getUid())){
			// An empty uid leaves any previously stored "uid" preference unchanged.
			PreferenceUtil.putString("uid",LoginManager.getInstance()
					.getUid());
			Logger.info("mpwLoginTest "+LoginManager.getInstance().getUid());
		}
		LoginStatusEvent loginEvent = new LoginStatusEvent();
		// LoginStatusEvent uses 1 for success and 2 for failure.
		loginEvent.setStatus(1);
		EventBus.post(loginEvent);

		// The shared holder is reused; only its result is overwritten before it is posted again.
		if (LoginSessionHolder.resultHolder != null) {
			LoginSessionHolder.resultHolder.setResult(1);
			EventBus.post(LoginSessionHolder.resultHolder);
		}
	}

	private void dispatchLoginFailure(LoginTypeInfoVo loginTypeInfo) {
		if (null != loginTypeInfo) {
			LoginInfoEvent event = new LoginInfoEvent();
			event.setObjects(loginTypeInfo.getObjects());
			event.setLoginToken(loginTypeInfo.getLoginToken());
			event.setLoginSuccess(loginTypeInfo.isLoginSuccess());
			event.setLoginType(loginTypeInfo.getLoginType());
			EventBus.post(event);
		}

		LoginResultEvent resultEvent = new LoginResultEvent();
		resultEvent.setSession(LoginSessionHolder.session);
		resultEvent.setResult(3);
		EventBus.post(resultEvent);
		// The relogin flag is set before the failure status event is posted.
		LoginManager.getInstance().setNeedRelogin(true);

		LoginStatusEvent loginEvent = new LoginStatusEvent();
		loginEvent.setStatus(2);
		EventBus.post(loginEvent);

		if (LoginSessionHolder.resultHolder != null) {
			// Failure writes 2 to the holder, not the 3 used for LoginResultEvent.
			LoginSessionHolder.resultHolder.setResult(2);
			EventBus.post(LoginSessionHolder.resultHolder);
		}
	}
}
