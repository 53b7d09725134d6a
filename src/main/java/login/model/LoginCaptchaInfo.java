/*
 * Login model type that adds only its own static redirect hook to the shared base.
 */
package login.model;

import com.meituan.robust.ChangeQuickRedirect;

import login.base.LoginModelBase;

/**
 * 验证码Model.
 *
 */
public class LoginCaptchaInfo extends LoginModelBase {

	public static ChangeQuickRedirect changeQuickRedirect;

}
