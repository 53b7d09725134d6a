/*
 * Checks the login page's verification code against validateCodeLength and keeps agreementChecked
 * equal to whether the code is long enough. A short code disables bindButton. A full code enables
 * the button only when verifyPending is true; LoginPhoneWatcher sets that flag from the phone
 * length.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.fragment.LoginPhoneFragment;

public class LoginPhoneCodeWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoginPhoneFragment loginPhoneFragment;

    public LoginPhoneCodeWatcher(LoginPhoneFragment loginPhoneFragment) {
        this.loginPhoneFragment = loginPhoneFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1886, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, with validateCodeLength 4, "123" clears agreementChecked and disables the
        // button, while "1234" sets it.
        if (s.length() < loginPhoneFragment.validateCodeLength) {
            // 验证码长度不足时，置灰按钮
            loginPhoneFragment.bindButton.setEnabled(false);
            loginPhoneFragment.agreementChecked = false;
        } else {
            // 验证码长度满足时，若手机号也满足条件则允许点击
            if (loginPhoneFragment.verifyPending) {
                loginPhoneFragment.bindButton.setEnabled(true);
            }
            // Set after the button check, which reads only verifyPending, so the order does not
            // change the result.
            loginPhoneFragment.agreementChecked = true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
