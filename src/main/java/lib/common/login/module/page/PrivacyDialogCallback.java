package lib.common.login.module.page;

import com.ralsavex.hunter.login.fragment.LoginFragment;

import app.login.ui.LoginAutoSubmitHandler;

/**
 * The name the login page gives the privacy dialog's callback; LoginAutoSubmitHandler does the
 * work: agreeing (result 1003) ticks the privacy box and goes on with the WeChat login.
 */
public class PrivacyDialogCallback extends LoginAutoSubmitHandler {

    public PrivacyDialogCallback(LoginFragment fragment) {
        super(fragment);
    }
}
