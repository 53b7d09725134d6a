package login.model;

import login.base.LoginModelBase;

/**
 * 短信
 */
public class LoginSmsInfo extends LoginModelBase {
}
