package login.model;

import login.base.LoginModelBase;

/**
 * 绑定信息
 **/

public class LoginBindInfo extends LoginModelBase{
}
