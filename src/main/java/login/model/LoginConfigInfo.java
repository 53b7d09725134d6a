/*
 * Login model type that adds only its own static redirect hook to the shared base.
 */
package login.model;

import com.meituan.robust.ChangeQuickRedirect;

import login.base.LoginModelBase;

/**
 * 登录配置信息.
 */
public class LoginConfigInfo extends LoginModelBase {

	public static ChangeQuickRedirect changeQuickRedirect;

}
