package login.model;

import login.base.LoginModelBase;

/**
 * 用户信息.
 *
 */

public class LoginUserInfo extends LoginModelBase {

	public String type = "1";

	public String title = "";

	public String content = "";

	/**
	 * 带参数的构造
	 *
	 * @param type    账号类型
	 * @param title   标题
	 * @param content 内容
	 * @param token   未使用
	 */
	public LoginUserInfo(String type, String title, String content, String token) {
		// The field defaults ("1" and empty strings) are always overwritten here, so null
		// arguments leave null fields.
		this.type = type;
		this.content = content;
		this.title = title;
	}
}
