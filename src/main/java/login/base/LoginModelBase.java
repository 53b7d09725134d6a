/*
 * Common parent that the login model classes extend; its constructor takes no arguments and sets
 * no fields.
 */
package login.base;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * login model.
 *
 */
public class LoginModelBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	public LoginModelBase() {
		new ArrayList<>();
	}

}
