/*
 * Handles the login outcome routed to module login, controller state, action success. It reads a
 * LoginTypeInfoVo from the request Bundle under the key vo and, based on isLoginSuccess, posts a
 * set of events on the event bus: login info, a result event, a status event and, if one is
 * waiting, the shared pending event. The success path also records the uid, and the failure path
 * marks that a new login is needed. Both paths end by forwarding a LoginResultParams to the
 * notificationLoginResult action of main/notification.
 */
package com.ralsavex.huntersopentandard.common.login;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dortefen.lib.log.core.api.Logger;
import com.dortefen.lego.clientlog.ClientLogger;
import com.ralsavex.base.router.bean.LoginResultParams;
import com.ralsavex.huntersopentandard.common.login.event.LoginInfoEvent;
import com.ralsavex.huntersopentandard.common.login.event.LoginResultEvent;
import com.ralsavex.huntersopentandard.common.login.event.LoginStatusEvent;
import com.ralsavex.huntersopentandard.common.login.session.LoginSessionHolder;
import com.ralsavex.login.vo.LoginTypeInfoVo;
import app.event.EventBusUtils;
import app.info.locator.PreferenceStore;
import app.login.LoginManager;
import api.router.ApiDispatcher;
import api.router.annotation.ApiAction;
import api.router.annotation.ApiController;
import api.router.invoke.ApiRequest;

/**
 * 登录状态处理器
 *
 */
@ApiController(module = "login", controller = "state")
public class LoginStateDealer {

	@ApiAction(action = "success", workThread = false)
	@Keep
	public void onGetLoginResult(final ApiRequest loginMessage) {
		// A missing request, Bundle or vo ends the call with nothing posted or sent.
		if (null == loginMessage || null == loginMessage.params) {
			return;
		}
		final Bundle data = loginMessage.params;
		final LoginTypeInfoVo loginTypeInfo = data.getParcelable("vo");
		if (null == loginTypeInfo) {
			return;
		}

		// Despite the action name, failed logins arrive here too.
		if (loginTypeInfo.isLoginSuccess()) {
			dispatchLoginSuccess(loginTypeInfo);
		} else {
			dispatchLoginFailure(loginTypeInfo);
		}
		// Built after the events for either outcome, from the same vo.
		LoginResultParams param = new LoginResultParams();
		param.setIsLoginSuccess(loginTypeInfo.isLoginSuccess());
		param.setKick(loginTypeInfo.isKick());
		param.setLoginToken(loginTypeInfo.getLoginToken());
		param.setType(loginTypeInfo.getLoginType());
		Bundle bundle = new Bundle();
		bundle.putParcelable("loginResultParams", param);
		ApiRequest babelEvent = ApiDispatcher.getInstance().newRequest();
		babelEvent.module = "main";
		babelEvent.controller = "notification";
		babelEvent.action = "notificationLoginResult";
		babelEvent.params = bundle;
		babelEvent.send(null);
	}

	private void dispatchLoginSuccess(LoginTypeInfoVo loginTypeInfo) {
		if (null != loginTypeInfo) {
			LoginInfoEvent event = new LoginInfoEvent();
			event.setObjects(loginTypeInfo.getObjects());
			event.setLoginToken(loginTypeInfo.getLoginToken());
			event.setLoginSuccess(loginTypeInfo.isLoginSuccess());
			event.setLoginType(loginTypeInfo.getLoginType());
			EventBusUtils.post(event);
		}

		LoginResultEvent resultEvent = new LoginResultEvent();
		resultEvent.setSession(loginTypeInfo);
		// Result 1 means success here; the failure path uses 3.
		resultEvent.setResult(1);
		EventBusUtils.post(resultEvent);
		ClientLogger.getInstance().setUid(LoginManager.getInstance().getUid());
		//登录成功后把uid信息保存起来
		if(!TextUtils.isEmpty(LoginManager.getInstance().getUid())){
			// Saved under the key uid only when LoginManager has a non-empty uid, so an empty one
			// leaves any earlier stored value in place.
			PreferenceStore.get().putString("uid",LoginManager.getInstance()
					.getUid());
			Logger.info("mpwLoginTest "+LoginManager.getInstance().getUid());
		}
		LoginStatusEvent loginEvent = new LoginStatusEvent();
		loginEvent.setStatus(1);
		EventBusUtils.post(loginEvent);

		// pendingEvent is a static slot shared with other code; it is posted with result 1 and is
		// not cleared here.
		if (LoginSessionHolder.pendingEvent != null) {
			LoginSessionHolder.pendingEvent.setResult(1);
			EventBusUtils.post(LoginSessionHolder.pendingEvent);
		}
	}

	private void dispatchLoginFailure(LoginTypeInfoVo loginTypeInfo) {
		if (null != loginTypeInfo) {
			LoginInfoEvent event = new LoginInfoEvent();
			event.setObjects(loginTypeInfo.getObjects());
			event.setLoginToken(loginTypeInfo.getLoginToken());
			event.setLoginSuccess(loginTypeInfo.isLoginSuccess());
			event.setLoginType(loginTypeInfo.getLoginType());
			EventBusUtils.post(event);
		}

		LoginResultEvent resultEvent = new LoginResultEvent();
		resultEvent.setSession(loginTypeInfo);
		// 3 in the result event, while the status event and the pending event use 2 for failure.
		resultEvent.setResult(3);
		EventBusUtils.post(resultEvent);
		LoginManager.getInstance().setNeedRelogin(true);

		LoginStatusEvent loginEvent = new LoginStatusEvent();
		loginEvent.setStatus(2);
		EventBusUtils.post(loginEvent);

		if (LoginSessionHolder.pendingEvent != null) {
			LoginSessionHolder.pendingEvent.setResult(2);
			EventBusUtils.post(LoginSessionHolder.pendingEvent);
		}
	}
}
