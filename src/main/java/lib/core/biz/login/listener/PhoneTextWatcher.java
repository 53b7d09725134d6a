package lib.core.biz.login.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralsavex.hunter.login.view.LoginMainView;

/**
 * Follows the mobile field: the clear icon shows while it holds text, and the login button is
 * enabled once both fields hold text.
 */
public class PhoneTextWatcher implements TextWatcher {

    public final LoginMainView view;

    public PhoneTextWatcher(LoginMainView view) {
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
        boolean hasText = s != null && s.length() > 0;
        if (view.clearAccountIcon != null) {
            view.clearAccountIcon.setVisibility(hasText && view.mobileInput.hasFocus() ? View.VISIBLE : View.GONE);
        }
        CaptchaTextWatcher.updateLoginButton(view);
    }
}
