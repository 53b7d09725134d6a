package lib.core.biz.login.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ralsavex.hunter.login.view.LoginMainView;

/**
 * Follows the captcha/password field: in password mode the clear icon shows while it holds text,
 * and the login button is enabled once both fields hold text.
 */
public class CaptchaTextWatcher implements TextWatcher {

    public final LoginMainView view;

    public CaptchaTextWatcher(LoginMainView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (view.clearPasswordIcon != null) {
            boolean hasText = s != null && s.length() > 0;
            view.clearPasswordIcon.setVisibility(hasText && view.loginType == 1 ? View.VISIBLE : View.GONE);
        }
        updateLoginButton(view);
    }

    static void updateLoginButton(LoginMainView view) {
        if (view.loginButton == null || view.mobileInput == null || view.captchaInput == null) {
            return;
        }
        view.isLoginEnabled = !TextUtils.isEmpty(view.mobileInput.getText())
                && !TextUtils.isEmpty(view.captchaInput.getText());
        view.loginButton.setEnabled(view.isLoginEnabled);
    }
}
