package login.model;

import login.base.LoginModelBase;

/**
 * 登录状态.
 */

public class LoginStatusInfo extends LoginModelBase{
}
