/*
 * Login model that carries one LoginTypeInfoVo in a public mutable field; the field stays null
 * until a caller assigns it.
 */
package login.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.login.vo.LoginTypeInfoVo;

import login.base.LoginModelBase;

/**
 * 登录方式.
 */

public class LoginTypeHolder extends LoginModelBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	public LoginTypeInfoVo loginTypeInfo;

}
